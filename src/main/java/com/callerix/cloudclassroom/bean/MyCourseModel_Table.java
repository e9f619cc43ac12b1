/*
 * Maps MyCourseModel objects to and from the SQLite table `MyCourseModel` for DBFlow. The static
 * Property constants name each column for typed queries. The bind methods copy model getters into
 * ContentValues or numbered statement slots, in the column order of the SQL strings returned at
 * the end of the class, and loadFromCursor copies a row back through setters. The id column is an
 * autoincrementing primary key: the insert paths leave it out so SQLite assigns it, and
 * updateAutoIncrement writes the assigned key back. The credit column holds a BigDecimal as TEXT
 * through a converter taken from the DatabaseHolder in the constructor.
 */
package com.callerix.cloudclassroom.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BigDecimalConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.math.BigDecimal;

public final class MyCourseModel_Table extends ModelAdapter<MyCourseModel> {
  /**
   * Primary key column; getPrimaryConditionClause builds its lookup on it, and it fills the WHERE
   * slot of the update and delete statements.
   */
  public static final Property<Integer> id = new Property<Integer>(MyCourseModel.class, "id");

  public static final Property<Integer> course_id = new Property<Integer>(MyCourseModel.class, "course_id");

  public static final Property<Float> progress = new Property<Float>(MyCourseModel.class, "progress");

  public static final Property<Integer> stick = new Property<Integer>(MyCourseModel.class, "stick");

  public static final Property<String> lecturer = new Property<String>(MyCourseModel.class, "lecturer");

  public static final Property<Float> comment_score = new Property<Float>(MyCourseModel.class, "comment_score");

  public static final Property<Integer> elective_count = new Property<Integer>(MyCourseModel.class, "elective_count");

  public static final Property<String> course_introduction = new Property<String>(MyCourseModel.class, "course_introduction");

  public static final Property<String> lecturer_introduction = new Property<String>(MyCourseModel.class, "lecturer_introduction");

  public static final Property<String> logo1 = new Property<String>(MyCourseModel.class, "logo1");

  public static final Property<String> logo2 = new Property<String>(MyCourseModel.class, "logo2");

  public static final Property<Integer> class_hour = new Property<Integer>(MyCourseModel.class, "class_hour");

  public static final Property<Integer> comment_count = new Property<Integer>(MyCourseModel.class, "comment_count");

  public static final Property<String> lecturer_avatar = new Property<String>(MyCourseModel.class, "lecturer_avatar");

  public static final Property<Integer> courseware_type = new Property<Integer>(MyCourseModel.class, "courseware_type");

  public static final Property<String> course_no = new Property<String>(MyCourseModel.class, "course_no");

  public static final Property<Integer> definition = new Property<Integer>(MyCourseModel.class, "definition");

  public static final Property<String> course_name = new Property<String>(MyCourseModel.class, "course_name");

  public static final Property<Float> period = new Property<Float>(MyCourseModel.class, "period");

  public static final Property<Integer> deleted = new Property<Integer>(MyCourseModel.class, "deleted");

  public static final Property<String> complete_year = new Property<String>(MyCourseModel.class, "complete_year");

  public static final Property<String> category = new Property<String>(MyCourseModel.class, "category");

  public static final Property<String> category_name = new Property<String>(MyCourseModel.class, "category_name");

  public static final Property<String> create_time = new Property<String>(MyCourseModel.class, "create_time");

  public static final Property<Integer> course_type = new Property<Integer>(MyCourseModel.class, "course_type");

  public static final Property<Integer> is_test = new Property<Integer>(MyCourseModel.class, "is_test");

  /**
   * The model side is BigDecimal and the column side is String. The getter finds the converter
   * through the adapter instance registered with FlowManager, because the converter is an instance
   * field set in the constructor and cannot be reached from this static initializer.
   */
  public static final TypeConvertedProperty<String, BigDecimal> credit = new TypeConvertedProperty<String, BigDecimal>(MyCourseModel.class, "credit", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // The cast assumes FlowManager returns an adapter of this class for MyCourseModel.class.
        MyCourseModel_Table adapter = (MyCourseModel_Table)
                FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterBigDecimalConverter;
      }
    });

  public static final Property<Integer> userid = new Property<Integer>(MyCourseModel.class, "userid");

  public static final Property<Integer> typetag = new Property<Integer>(MyCourseModel.class, "typetag");

  /**
   * Holds 29 entries, id first, in the same order as the columns in getCreationQuery;
   * getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,course_id,progress,stick,lecturer,comment_score,elective_count,course_introduction,lecturer_introduction,logo1,logo2,class_hour,comment_count,lecturer_avatar,courseware_type,course_no,definition,course_name,period,deleted,complete_year,category,category_name,create_time,course_type,is_test,credit,userid,typetag};

  /**
   * One converter instance serves every credit conversion: the ContentValues binding, all three
   * statement bindings and the cursor load.
   */
  private final BigDecimalConverter global_typeConverterBigDecimalConverter;

  public MyCourseModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder maps BigDecimal to a BigDecimalConverter; a null result would
    // only fail later, when a non-null credit is converted.
    global_typeConverterBigDecimalConverter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Class<MyCourseModel> getModelClass() {
    return MyCourseModel.class;
  }

  @Override
  public final MyCourseModel newInstance() {
    return new MyCourseModel();
  }

  /**
   * The name is backtick-quoted when needed before matching, so both "course_id" and "`course_id`"
   * select course_id. A name that is not one of the 29 columns throws IllegalArgumentException
   * rather than returning null.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`course_id`": {
        return course_id;
      }
      case "`progress`": {
        return progress;
      }
      case "`stick`": {
        return stick;
      }
      case "`lecturer`": {
        return lecturer;
      }
      case "`comment_score`": {
        return comment_score;
      }
      case "`elective_count`": {
        return elective_count;
      }
      case "`course_introduction`": {
        return course_introduction;
      }
      case "`lecturer_introduction`": {
        return lecturer_introduction;
      }
      case "`logo1`": {
        return logo1;
      }
      case "`logo2`": {
        return logo2;
      }
      case "`class_hour`": {
        return class_hour;
      }
      case "`comment_count`": {
        return comment_count;
      }
      case "`lecturer_avatar`": {
        return lecturer_avatar;
      }
      case "`courseware_type`": {
        return courseware_type;
      }
      case "`course_no`": {
        return course_no;
      }
      case "`definition`": {
        return definition;
      }
      case "`course_name`": {
        return course_name;
      }
      case "`period`": {
        return period;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`complete_year`": {
        return complete_year;
      }
      case "`category`": {
        return category;
      }
      case "`category_name`": {
        return category_name;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`course_type`": {
        return course_type;
      }
      case "`is_test`": {
        return is_test;
      }
      case "`credit`": {
        return credit;
      }
      case "`userid`": {
        return userid;
      }
      case "`typetag`": {
        return typetag;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Receives the key SQLite assigned on insert; intValue narrows it to the model's int id, so a
   * key above Integer.MAX_VALUE would not round-trip.
   */
  @Override
  public final void updateAutoIncrement(MyCourseModel model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(MyCourseModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The saver is paired with the autoincrement hooks above: they read and write the model's id.
   */
  @Override
  public final ModelSaver<MyCourseModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<MyCourseModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills 28 columns, leaving out id, so that a ContentValues insert lets SQLite choose the key.
   * Keys carry backticks, matching the quoted names in the query strings.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MyCourseModel model) {
    values.put("`course_id`", model.getCourse_id());
    values.put("`progress`", model.getProgress());
    values.put("`stick`", model.getStick());
    values.put("`lecturer`", model.getLecturer());
    values.put("`comment_score`", model.getComment_score());
    values.put("`elective_count`", model.getElective_count());
    values.put("`course_introduction`", model.getCourse_introduction());
    values.put("`lecturer_introduction`", model.getLecturer_introduction());
    values.put("`logo1`", model.getLogo1());
    values.put("`logo2`", model.getLogo2());
    values.put("`class_hour`", model.getClass_hour());
    values.put("`comment_count`", model.getComment_count());
    values.put("`lecturer_avatar`", model.getLecturer_avatar());
    values.put("`courseware_type`", model.getCourseware_type());
    values.put("`course_no`", model.getCourse_no());
    values.put("`definition`", model.getDefinition());
    values.put("`course_name`", model.getCourse_name());
    values.put("`period`", model.getPeriod());
    values.put("`deleted`", model.getDeleted());
    values.put("`complete_year`", model.getComplete_year());
    values.put("`category`", model.getCategory());
    values.put("`category_name`", model.getCategory_name());
    values.put("`create_time`", model.getCreate_time());
    values.put("`course_type`", model.getCourse_type());
    values.put("`is_test`", model.getIs_test());
    // A null BigDecimal is stored as SQL NULL without calling the converter; otherwise the
    // converter's String form is stored.
    values.put("`credit`", model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    values.put("`userid`", model.getUserid());
    values.put("`typetag`", model.getTypetag());
  }

  /**
   * Puts id first and then delegates, giving all 29 columns, for writes where the key is already
   * known.
   */
  @Override
  public final void bindToContentValues(ContentValues values, MyCourseModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * Slot n + start holds the nth non-id column. With start 0, course_id goes to slot 1 and typetag
   * to slot 28, which fills the 28 placeholders of getInsertStatementQuery. bindToStatement passes
   * 1, which shifts everything to slots 2 to 29 and leaves slot 1 for id. String columns go
   * through bindStringOrNull so that null becomes SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MyCourseModel model,
      int start) {
    statement.bindLong(1 + start, model.getCourse_id());
    statement.bindDouble(2 + start, model.getProgress());
    statement.bindLong(3 + start, model.getStick());
    statement.bindStringOrNull(4 + start, model.getLecturer());
    statement.bindDouble(5 + start, model.getComment_score());
    statement.bindLong(6 + start, model.getElective_count());
    statement.bindStringOrNull(7 + start, model.getCourse_introduction());
    statement.bindStringOrNull(8 + start, model.getLecturer_introduction());
    statement.bindStringOrNull(9 + start, model.getLogo1());
    statement.bindStringOrNull(10 + start, model.getLogo2());
    statement.bindLong(11 + start, model.getClass_hour());
    statement.bindLong(12 + start, model.getComment_count());
    statement.bindStringOrNull(13 + start, model.getLecturer_avatar());
    statement.bindLong(14 + start, model.getCourseware_type());
    statement.bindStringOrNull(15 + start, model.getCourse_no());
    statement.bindLong(16 + start, model.getDefinition());
    statement.bindStringOrNull(17 + start, model.getCourse_name());
    statement.bindDouble(18 + start, model.getPeriod());
    statement.bindLong(19 + start, model.getDeleted());
    statement.bindStringOrNull(20 + start, model.getComplete_year());
    statement.bindStringOrNull(21 + start, model.getCategory());
    statement.bindStringOrNull(22 + start, model.getCategory_name());
    statement.bindStringOrNull(23 + start, model.getCreate_time());
    statement.bindLong(24 + start, model.getCourse_type());
    statement.bindLong(25 + start, model.getIs_test());
    // Same null handling as in bindToInsertValues: a missing credit binds NULL and the converter
    // is skipped.
    statement.bindStringOrNull(26 + start, model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    statement.bindLong(27 + start, model.getUserid());
    statement.bindLong(28 + start, model.getTypetag());
  }

  /**
   * Binds id at slot 1 and the other 28 columns at slots 2 to 29, which matches the 29
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, MyCourseModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Slots 1 to 29 fill the SET list of getUpdateStatementQuery in its order, id included, and slot
   * 30 fills WHERE `id`=?. Both use the same model id, so the row keeps its key. A column added to
   * or moved in the query must shift every later index here.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MyCourseModel model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCourse_id());
    statement.bindDouble(3, model.getProgress());
    statement.bindLong(4, model.getStick());
    statement.bindStringOrNull(5, model.getLecturer());
    statement.bindDouble(6, model.getComment_score());
    statement.bindLong(7, model.getElective_count());
    statement.bindStringOrNull(8, model.getCourse_introduction());
    statement.bindStringOrNull(9, model.getLecturer_introduction());
    statement.bindStringOrNull(10, model.getLogo1());
    statement.bindStringOrNull(11, model.getLogo2());
    statement.bindLong(12, model.getClass_hour());
    statement.bindLong(13, model.getComment_count());
    statement.bindStringOrNull(14, model.getLecturer_avatar());
    statement.bindLong(15, model.getCourseware_type());
    statement.bindStringOrNull(16, model.getCourse_no());
    statement.bindLong(17, model.getDefinition());
    statement.bindStringOrNull(18, model.getCourse_name());
    statement.bindDouble(19, model.getPeriod());
    statement.bindLong(20, model.getDeleted());
    statement.bindStringOrNull(21, model.getComplete_year());
    statement.bindStringOrNull(22, model.getCategory());
    statement.bindStringOrNull(23, model.getCategory_name());
    statement.bindStringOrNull(24, model.getCreate_time());
    statement.bindLong(25, model.getCourse_type());
    statement.bindLong(26, model.getIs_test());
    statement.bindStringOrNull(27, model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    statement.bindLong(28, model.getUserid());
    statement.bindLong(29, model.getTypetag());
    statement.bindLong(30, model.getId());
  }

  /**
   * Only the single WHERE placeholder of getDeleteStatementQuery is bound.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MyCourseModel model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Reads each column by name, not by position, so the column order of the cursor does not matter.
   * The OrDefault reads fall back to a default value when a column is absent.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MyCourseModel model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setCourse_id(cursor.getIntOrDefault("course_id"));
    model.setProgress(cursor.getFloatOrDefault("progress"));
    model.setStick(cursor.getIntOrDefault("stick"));
    model.setLecturer(cursor.getStringOrDefault("lecturer"));
    model.setComment_score(cursor.getFloatOrDefault("comment_score"));
    model.setElective_count(cursor.getIntOrDefault("elective_count"));
    model.setCourse_introduction(cursor.getStringOrDefault("course_introduction"));
    model.setLecturer_introduction(cursor.getStringOrDefault("lecturer_introduction"));
    model.setLogo1(cursor.getStringOrDefault("logo1"));
    model.setLogo2(cursor.getStringOrDefault("logo2"));
    model.setClass_hour(cursor.getIntOrDefault("class_hour"));
    model.setComment_count(cursor.getIntOrDefault("comment_count"));
    model.setLecturer_avatar(cursor.getStringOrDefault("lecturer_avatar"));
    model.setCourseware_type(cursor.getIntOrDefault("courseware_type"));
    model.setCourse_no(cursor.getStringOrDefault("course_no"));
    model.setDefinition(cursor.getIntOrDefault("definition"));
    model.setCourse_name(cursor.getStringOrDefault("course_name"));
    model.setPeriod(cursor.getFloatOrDefault("period"));
    model.setDeleted(cursor.getIntOrDefault("deleted"));
    model.setComplete_year(cursor.getStringOrDefault("complete_year"));
    model.setCategory(cursor.getStringOrDefault("category"));
    model.setCategory_name(cursor.getStringOrDefault("category_name"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    model.setCourse_type(cursor.getIntOrDefault("course_type"));
    model.setIs_test(cursor.getIntOrDefault("is_test"));
    // getColumnIndex gives -1 when the cursor lacks the column. An absent column and a NULL value
    // both take the else branch, so the converter alone decides what a missing credit becomes.
    int index_credit = cursor.getColumnIndex("credit");
    if(index_credit != -1 && !cursor.isNull(index_credit)) {
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_credit)));
    } else {
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(null));
    }
    model.setUserid(cursor.getIntOrDefault("userid"));
    model.setTypetag(cursor.getIntOrDefault("typetag"));
  }

  /**
   * An id of 0 or below is treated as not stored and skips the query. Otherwise a COUNT on the
   * primary clause reports whether a row with this id is present.
   */
  @Override
  public final boolean exists(MyCourseModel model, DatabaseWrapper wrapper) {
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(MyCourseModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The clause holds the single condition id = model id, as used by exists.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MyCourseModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Leaves out id and has 28 placeholders, filled by bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MyCourseModel`(`course_id`,`progress`,`stick`,`lecturer`,`comment_score`,`elective_count`,`course_introduction`,`lecturer_introduction`,`logo1`,`logo2`,`class_hour`,`comment_count`,`lecturer_avatar`,`courseware_type`,`course_no`,`definition`,`course_name`,`period`,`deleted`,`complete_year`,`category`,`category_name`,`create_time`,`course_type`,`is_test`,`credit`,`userid`,`typetag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes id and has 29 placeholders, filled by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MyCourseModel`(`id`,`course_id`,`progress`,`stick`,`lecturer`,`comment_score`,`elective_count`,`course_introduction`,`lecturer_introduction`,`logo1`,`logo2`,`class_hour`,`comment_count`,`lecturer_avatar`,`courseware_type`,`course_no`,`definition`,`course_name`,`period`,`deleted`,`complete_year`,`category`,`category_name`,`create_time`,`course_type`,`is_test`,`credit`,`userid`,`typetag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes repeated calls harmless once the table is there. The float fields map to
   * REAL, and credit is TEXT because it is stored as the converter's String.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `MyCourseModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `course_id` INTEGER, `progress` REAL, `stick` INTEGER, `lecturer` TEXT, `comment_score` REAL, `elective_count` INTEGER, `course_introduction` TEXT, `lecturer_introduction` TEXT, `logo1` TEXT, `logo2` TEXT, `class_hour` INTEGER, `comment_count` INTEGER, `lecturer_avatar` TEXT, `courseware_type` INTEGER, `course_no` TEXT, `definition` INTEGER, `course_name` TEXT, `period` REAL, `deleted` INTEGER, `complete_year` TEXT, `category` TEXT, `category_name` TEXT, `create_time` TEXT, `course_type` INTEGER, `is_test` INTEGER, `credit` TEXT, `userid` INTEGER, `typetag` INTEGER)";
  }

  /**
   * Has 30 placeholders: 29 in SET, id included, and one in WHERE. bindToUpdateStatement binds
   * them.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MyCourseModel` SET `id`=?,`course_id`=?,`progress`=?,`stick`=?,`lecturer`=?,`comment_score`=?,`elective_count`=?,`course_introduction`=?,`lecturer_introduction`=?,`logo1`=?,`logo2`=?,`class_hour`=?,`comment_count`=?,`lecturer_avatar`=?,`courseware_type`=?,`course_no`=?,`definition`=?,`course_name`=?,`period`=?,`deleted`=?,`complete_year`=?,`category`=?,`category_name`=?,`create_time`=?,`course_type`=?,`is_test`=?,`credit`=?,`userid`=?,`typetag`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MyCourseModel` WHERE `id`=?";
  }

  /**
   * Returned with backticks, the same quoted form used inside the query strings above.
   */
  @Override
  public final String getTableName() {
    return "`MyCourseModel`";
  }
}
