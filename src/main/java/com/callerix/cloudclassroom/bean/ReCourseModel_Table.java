/*
 * Maps ReCourseModel objects to and from the SQLite table `ReCourseModel` for DBFlow, with one
 * static Property per column for building queries and hand-written binders for inserts, updates,
 * deletes and cursor reads. The `id` column is an autoincrement primary key: insert binders leave
 * it out, the saver hands the generated row id back through updateAutoIncrement, and update,
 * delete and exists all match rows on it. Credit is the one converted column, kept as TEXT through
 * the BigDecimalConverter fetched in the constructor and shared by every binder and
 * loadFromCursor. Each binder's column positions must match the column order of the SQL strings at
 * the bottom, so adding or moving a column means changing all of them together.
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

public final class ReCourseModel_Table extends ModelAdapter<ReCourseModel> {
  /**
   * Primary key column; getPrimaryConditionClause, the update WHERE clause and the delete
   * statement all match on it.
   */
  public static final Property<Integer> id = new Property<Integer>(ReCourseModel.class, "id");

  public static final Property<Integer> course_id = new Property<Integer>(ReCourseModel.class, "course_id");

  public static final Property<Float> progress = new Property<Float>(ReCourseModel.class, "progress");

  public static final Property<Integer> stick = new Property<Integer>(ReCourseModel.class, "stick");

  public static final Property<String> lecturer = new Property<String>(ReCourseModel.class, "lecturer");

  public static final Property<Float> comment_score = new Property<Float>(ReCourseModel.class, "comment_score");

  public static final Property<Integer> elective_count = new Property<Integer>(ReCourseModel.class, "elective_count");

  public static final Property<String> course_introduction = new Property<String>(ReCourseModel.class, "course_introduction");

  public static final Property<String> lecturer_introduction = new Property<String>(ReCourseModel.class, "lecturer_introduction");

  public static final Property<String> logo1 = new Property<String>(ReCourseModel.class, "logo1");

  public static final Property<String> logo2 = new Property<String>(ReCourseModel.class, "logo2");

  public static final Property<Integer> class_hour = new Property<Integer>(ReCourseModel.class, "class_hour");

  public static final Property<Integer> comment_count = new Property<Integer>(ReCourseModel.class, "comment_count");

  public static final Property<String> lecturer_avatar = new Property<String>(ReCourseModel.class, "lecturer_avatar");

  public static final Property<Integer> courseware_type = new Property<Integer>(ReCourseModel.class, "courseware_type");

  public static final Property<String> course_no = new Property<String>(ReCourseModel.class, "course_no");

  public static final Property<Integer> definition = new Property<Integer>(ReCourseModel.class, "definition");

  public static final Property<String> course_name = new Property<String>(ReCourseModel.class, "course_name");

  public static final Property<Float> period = new Property<Float>(ReCourseModel.class, "period");

  public static final Property<Integer> deleted = new Property<Integer>(ReCourseModel.class, "deleted");

  public static final Property<String> complete_year = new Property<String>(ReCourseModel.class, "complete_year");

  public static final Property<String> category = new Property<String>(ReCourseModel.class, "category");

  public static final Property<String> category_name = new Property<String>(ReCourseModel.class, "category_name");

  public static final Property<String> create_time = new Property<String>(ReCourseModel.class, "create_time");

  public static final Property<Integer> course_type = new Property<Integer>(ReCourseModel.class, "course_type");

  public static final Property<Integer> is_test = new Property<Integer>(ReCourseModel.class, "is_test");

  /**
   * Credit is stored as TEXT but exposed as BigDecimal; the getter looks up the registered adapter
   * for the model class, casts it to this class and reads its converter field, so the converter
   * comes from the live adapter instance and not from static state.
   */
  public static final TypeConvertedProperty<java.lang.String, BigDecimal> credit = new TypeConvertedProperty<java.lang.String, BigDecimal>(ReCourseModel.class, "credit", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((ReCourseModel_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBigDecimalConverter;
    }
  });

  public static final Property<Integer> userid = new Property<Integer>(ReCourseModel.class, "userid");

  public static final Property<Integer> typetag = new Property<Integer>(ReCourseModel.class, "typetag");

  /**
   * Holds all 29 columns in the same order as the creation query, with `id` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,course_id,progress,stick,lecturer,comment_score,elective_count,course_introduction,lecturer_introduction,logo1,logo2,class_hour,comment_count,lecturer_avatar,courseware_type,course_no,definition,course_name,period,deleted,complete_year,category,category_name,create_time,course_type,is_test,credit,userid,typetag};

  /**
   * Set once in the constructor and used for every credit conversion in both the write and read
   * directions.
   */
  private final BigDecimalConverter global_typeConverterBigDecimalConverter;

  public ReCourseModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Takes whatever converter the holder registered for BigDecimal; the cast fails with
    // ClassCastException if that converter is not a BigDecimalConverter.
    global_typeConverterBigDecimalConverter = (BigDecimalConverter)holder.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Class<ReCourseModel> getModelClass() {
    return ReCourseModel.class;
  }

  @Override
  public final ReCourseModel newInstance() {
    return new ReCourseModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Backtick-quotes a bare name, so both "id" and "`id`" reach the case "`id`" below; names of
    // other tables' columns fall through to the exception.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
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

  @Override
  public final void updateAutoIncrement(ReCourseModel model, Number id) {
    // Narrows the generated row id to int, so ids beyond the int range would wrap.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ReCourseModel model) {
    // Returns the same id that updateAutoIncrement stores, which lets the saver tell whether the
    // model already has a row id.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<ReCourseModel> createSingleModelSaver() {
    // The saver uses the auto-increment methods above, so the generated id ends up on the model
    // after an insert.
    return new AutoIncrementModelSaver<ReCourseModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ReCourseModel model) {
    // The `id` column is left out here so the database assigns it; bindToContentValues adds it
    // when the full row is needed.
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
    // A null credit skips the converter and is stored as SQL NULL; a non-null value is written as
    // the converter's string form.
    java.lang.String refcredit = null;
    if (model.getCredit() != null) {
      refcredit = global_typeConverterBigDecimalConverter.getDBValue(model.getCredit());
    }
    values.put("`credit`", refcredit);
    values.put("`userid`", model.getUserid());
    values.put("`typetag`", model.getTypetag());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ReCourseModel model) {
    // Puts `id` first and then reuses the insert binding, so a full row differs from an insert row
    // only by the primary key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ReCourseModel model, int start) {
    // Uses positions start+1 to start+28 in the column order of getInsertStatementQuery; with
    // start 0 they fill its 28 placeholders, and with start 1 they fill positions 2 to 29 of the
    // compiled statement.
    statement.bindLong(start + 1, model.getCourse_id());
    statement.bindDouble(start + 2, model.getProgress());
    statement.bindLong(start + 3, model.getStick());
    statement.bindStringOrNull(start + 4, model.getLecturer());
    statement.bindDouble(start + 5, model.getComment_score());
    statement.bindLong(start + 6, model.getElective_count());
    statement.bindStringOrNull(start + 7, model.getCourse_introduction());
    statement.bindStringOrNull(start + 8, model.getLecturer_introduction());
    statement.bindStringOrNull(start + 9, model.getLogo1());
    statement.bindStringOrNull(start + 10, model.getLogo2());
    statement.bindLong(start + 11, model.getClass_hour());
    statement.bindLong(start + 12, model.getComment_count());
    statement.bindStringOrNull(start + 13, model.getLecturer_avatar());
    statement.bindLong(start + 14, model.getCourseware_type());
    statement.bindStringOrNull(start + 15, model.getCourse_no());
    statement.bindLong(start + 16, model.getDefinition());
    statement.bindStringOrNull(start + 17, model.getCourse_name());
    statement.bindDouble(start + 18, model.getPeriod());
    statement.bindLong(start + 19, model.getDeleted());
    statement.bindStringOrNull(start + 20, model.getComplete_year());
    statement.bindStringOrNull(start + 21, model.getCategory());
    statement.bindStringOrNull(start + 22, model.getCategory_name());
    statement.bindStringOrNull(start + 23, model.getCreate_time());
    statement.bindLong(start + 24, model.getCourse_type());
    statement.bindLong(start + 25, model.getIs_test());
    // Applies the same null rule as bindToInsertValues, binding NULL when the model has no credit.
    java.lang.String refcredit = null;
    if (model.getCredit() != null) {
      refcredit = global_typeConverterBigDecimalConverter.getDBValue(model.getCredit());
    }
    statement.bindStringOrNull(start + 26, refcredit);
    statement.bindLong(start + 27, model.getUserid());
    statement.bindLong(start + 28, model.getTypetag());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ReCourseModel model) {
    // Binds `id` at position 1 and shifts the rest by one, which matches the 29 placeholders of
    // getCompiledStatementQuery where `id` is listed first.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ReCourseModel model) {
    // Positions 1 to 29 follow the SET list in getUpdateStatementQuery, including `id`, and
    // position 30 is the WHERE key.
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
    java.lang.String refcredit = null;
    if (model.getCredit() != null) {
      refcredit = global_typeConverterBigDecimalConverter.getDBValue(model.getCredit());
    }
    statement.bindStringOrNull(27, refcredit);
    statement.bindLong(28, model.getUserid());
    statement.bindLong(29, model.getTypetag());
    // Binds the same id as position 1, so the SET leaves the key unchanged and the WHERE picks the
    // row that already has it.
    statement.bindLong(30, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ReCourseModel model) {
    // The delete query has a single placeholder, the primary key.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ReCourseModel model) {
    // Each getter falls back to its type's default (0, 0f or null) when the column is missing from
    // the cursor or NULL, so a cursor with only some columns still loads and leaves the other
    // fields at those defaults.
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
    // Credit is read by hand because it needs the converter; an index of -1 means the cursor has
    // no such column.
    int index_credit = cursor.getColumnIndex("credit");
    if (index_credit != -1 && !cursor.isNull(index_credit)) {
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_credit)));
    } else {
      // A missing or NULL credit is still passed through the converter with null, not set
      // directly, so the model gets whatever the converter returns for null.
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(null));
    }
    model.setUserid(cursor.getIntOrDefault("userid"));
    model.setTypetag(cursor.getIntOrDefault("typetag"));
  }

  @Override
  public final boolean exists(ReCourseModel model, DatabaseWrapper wrapper) {
    // A non-positive id returns false at once without a query, since autoincrement ids start at 1;
    // otherwise it counts the rows with that id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ReCourseModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ReCourseModel model) {
    // Builds the row identity from `id` alone; exists uses it as the WHERE clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Columns and types follow ALL_COLUMN_PROPERTIES, with credit as TEXT for the converter. IF
    // NOT EXISTS makes repeated calls harmless but never changes an existing table, so schema
    // changes need their own migration.
    return "CREATE TABLE IF NOT EXISTS `ReCourseModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `course_id` INTEGER, `progress` REAL, `stick` INTEGER, `lecturer` TEXT, `comment_score` REAL, `elective_count` INTEGER, `course_introduction` TEXT, `lecturer_introduction` TEXT, `logo1` TEXT, `logo2` TEXT, `class_hour` INTEGER, `comment_count` INTEGER, `lecturer_avatar` TEXT, `courseware_type` INTEGER, `course_no` TEXT, `definition` INTEGER, `course_name` TEXT, `period` REAL, `deleted` INTEGER, `complete_year` TEXT, `category` TEXT, `category_name` TEXT, `create_time` TEXT, `course_type` INTEGER, `is_test` INTEGER, `credit` TEXT, `userid` INTEGER, `typetag` INTEGER)";
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted, in the same form used in the SQL strings below.
    return "`ReCourseModel`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 28 columns without `id`, matching bindToInsertStatement with start 0 and
    // bindToInsertValues.
    return "INSERT INTO `ReCourseModel`(`course_id`,`progress`,`stick`,`lecturer`,`comment_score`,`elective_count`,`course_introduction`,`lecturer_introduction`,`logo1`,`logo2`,`class_hour`,`comment_count`,`lecturer_avatar`,`courseware_type`,`course_no`,`definition`,`course_name`,`period`,`deleted`,`complete_year`,`category`,`category_name`,`create_time`,`course_type`,`is_test`,`credit`,`userid`,`typetag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists all 29 columns starting with `id`, matching bindToStatement.
    return "INSERT INTO `ReCourseModel`(`id`,`course_id`,`progress`,`stick`,`lecturer`,`comment_score`,`elective_count`,`course_introduction`,`lecturer_introduction`,`logo1`,`logo2`,`class_hour`,`comment_count`,`lecturer_avatar`,`courseware_type`,`course_no`,`definition`,`course_name`,`period`,`deleted`,`complete_year`,`category`,`category_name`,`create_time`,`course_type`,`is_test`,`credit`,`userid`,`typetag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 29 SET placeholders plus the WHERE key, 30 in all, matching bindToUpdateStatement.
    return "UPDATE `ReCourseModel` SET `id`=?,`course_id`=?,`progress`=?,`stick`=?,`lecturer`=?,`comment_score`=?,`elective_count`=?,`course_introduction`=?,`lecturer_introduction`=?,`logo1`=?,`logo2`=?,`class_hour`=?,`comment_count`=?,`lecturer_avatar`=?,`courseware_type`=?,`course_no`=?,`definition`=?,`course_name`=?,`period`=?,`deleted`=?,`complete_year`=?,`category`=?,`category_name`=?,`create_time`=?,`course_type`=?,`is_test`=?,`credit`=?,`userid`=?,`typetag`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Uses the single key placeholder bound by bindToDeleteStatement.
    return "DELETE FROM `ReCourseModel` WHERE `id`=?";
  }
}
