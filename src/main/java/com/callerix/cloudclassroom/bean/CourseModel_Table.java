/*
 * Maps CourseModel objects to and from the SQLite table `CourseModel` through the DBFlow
 * ModelAdapter contract. The static Property fields name the columns for query building. The bind
 * methods copy model getters into ContentValues or into positional statement parameters, and
 * loadFromCursor copies a row back through the setters. Because `id` is AUTOINCREMENT, the insert
 * paths leave it out and updateAutoIncrement writes the generated key back into the model. Credit
 * is the only column passed through a type converter (BigDecimal stored as TEXT), and each bind
 * method's parameter order must match the SQL string returned by its paired query method.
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

public final class CourseModel_Table extends ModelAdapter<CourseModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(CourseModel.class, "id");

  public static final Property<String> course_no = new Property<String>(CourseModel.class, "course_no");

  public static final Property<String> course_name = new Property<String>(CourseModel.class, "course_name");

  public static final Property<String> category = new Property<String>(CourseModel.class, "category");

  public static final Property<String> course_introduction = new Property<String>(CourseModel.class, "course_introduction");

  public static final Property<String> logo1 = new Property<String>(CourseModel.class, "logo1");

  public static final Property<String> logo2 = new Property<String>(CourseModel.class, "logo2");

  public static final Property<Integer> course_type = new Property<Integer>(CourseModel.class, "course_type");

  public static final Property<Integer> courseware_type = new Property<Integer>(CourseModel.class, "courseware_type");

  public static final Property<String> lecturer = new Property<String>(CourseModel.class, "lecturer");

  public static final Property<String> lecturer_avatar = new Property<String>(CourseModel.class, "lecturer_avatar");

  public static final Property<String> lecturer_introduction = new Property<String>(CourseModel.class, "lecturer_introduction");

  public static final Property<Integer> elective_count = new Property<Integer>(CourseModel.class, "elective_count");

  public static final Property<Double> comment_score = new Property<Double>(CourseModel.class, "comment_score");

  public static final Property<Integer> comment_count = new Property<Integer>(CourseModel.class, "comment_count");

  public static final Property<Integer> period = new Property<Integer>(CourseModel.class, "period");

  /**
   * Credit is a type-converted property: when DBFlow asks for its converter, the getter looks up
   * the registered adapter for the model class through FlowManager, casts it to this class and
   * returns that instance's BigDecimal converter, so the lookup happens at use time and needs an
   * adapter already registered.
   */
  public static final TypeConvertedProperty<String, BigDecimal> credit = new TypeConvertedProperty<String, BigDecimal>(CourseModel.class, "credit", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((CourseModel_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBigDecimalConverter;
      }
    });

  public static final Property<Integer> is_test = new Property<Integer>(CourseModel.class, "is_test");

  public static final Property<String> create_time = new Property<String>(CourseModel.class, "create_time");

  public static final Property<Integer> deleted = new Property<Integer>(CourseModel.class, "deleted");

  public static final Property<Integer> sn = new Property<Integer>(CourseModel.class, "sn");

  public static final Property<Integer> definition = new Property<Integer>(CourseModel.class, "definition");

  public static final Property<Double> progress = new Property<Double>(CourseModel.class, "progress");

  /**
   * Single converter used by every credit read and write in this adapter; it is set once in the
   * constructor and never replaced.
   */
  private final BigDecimalConverter global_typeConverterBigDecimalConverter;

  /**
   * Column order here is the same as in the creation query, with id first, followed by the 22 data
   * columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,course_no,course_name,category,course_introduction,logo1,logo2,course_type,courseware_type,lecturer,lecturer_avatar,lecturer_introduction,elective_count,comment_score,comment_count,period,credit,is_test,create_time,deleted,sn,definition,progress};

  public CourseModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies the converter registered for BigDecimal; if it returns a converter of
    // another class, this cast throws ClassCastException while the adapter is being built.
    global_typeConverterBigDecimalConverter = (BigDecimalConverter) holder.getTypeConverterForClass(BigDecimal.class);
  }

  @Override
  public final Class<CourseModel> getModelClass() {
    return CourseModel.class;
  }

  @Override
  public final CourseModel newInstance() {
    return new CourseModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "credit" and "`credit`" reach the same
    // case; any name not in this table falls to the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`course_no`": {
        return course_no;
      }
      case "`course_name`": {
        return course_name;
      }
      case "`category`": {
        return category;
      }
      case "`course_introduction`": {
        return course_introduction;
      }
      case "`logo1`": {
        return logo1;
      }
      case "`logo2`": {
        return logo2;
      }
      case "`course_type`": {
        return course_type;
      }
      case "`courseware_type`": {
        return courseware_type;
      }
      case "`lecturer`": {
        return lecturer;
      }
      case "`lecturer_avatar`": {
        return lecturer_avatar;
      }
      case "`lecturer_introduction`": {
        return lecturer_introduction;
      }
      case "`elective_count`": {
        return elective_count;
      }
      case "`comment_score`": {
        return comment_score;
      }
      case "`comment_count`": {
        return comment_count;
      }
      case "`period`": {
        return period;
      }
      case "`credit`": {
        return credit;
      }
      case "`is_test`": {
        return is_test;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`sn`": {
        return sn;
      }
      case "`definition`": {
        return definition;
      }
      case "`progress`": {
        return progress;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CourseModel model, Number id) {
    // The generated key arrives as a Number and is narrowed with intValue before it is stored in
    // the model's int-based id.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CourseModel model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike getTableName, which includes backticks.
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`CourseModel`";
  }

  @Override
  public final ModelSaver<CourseModel> createSingleModelSaver() {
    // The autoincrement saver works with getInsertStatementQuery, whose column list omits id, so
    // SQLite assigns the key and it is then handed back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CourseModel model) {
    values.put("`course_no`", model.getCourse_no());
    values.put("`course_name`", model.getCourse_name());
    values.put("`category`", model.getCategory());
    values.put("`course_introduction`", model.getCourse_introduction());
    values.put("`logo1`", model.getLogo1());
    values.put("`logo2`", model.getLogo2());
    values.put("`course_type`", model.getCourse_type());
    values.put("`courseware_type`", model.getCourseware_type());
    values.put("`lecturer`", model.getLecturer());
    values.put("`lecturer_avatar`", model.getLecturer_avatar());
    values.put("`lecturer_introduction`", model.getLecturer_introduction());
    values.put("`elective_count`", model.getElective_count());
    values.put("`comment_score`", model.getComment_score());
    values.put("`comment_count`", model.getComment_count());
    values.put("`period`", model.getPeriod());
    // The converter runs only for a non-null credit, so a missing credit is stored as SQL NULL and
    // is never passed to getDBValue.
    values.put("`credit`", model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    values.put("`is_test`", model.getIs_test());
    values.put("`create_time`", model.getCreate_time());
    values.put("`deleted`", model.getDeleted());
    values.put("`sn`", model.getSn());
    values.put("`definition`", model.getDefinition());
    values.put("`progress`", model.getProgress());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CourseModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CourseModel model, int start) {
    statement.bindStringOrNull(1 + start, model.getCourse_no());
    statement.bindStringOrNull(2 + start, model.getCourse_name());
    statement.bindStringOrNull(3 + start, model.getCategory());
    statement.bindStringOrNull(4 + start, model.getCourse_introduction());
    statement.bindStringOrNull(5 + start, model.getLogo1());
    statement.bindStringOrNull(6 + start, model.getLogo2());
    // Numeric columns other than progress are bound with bindLong or bindDouble, which take no
    // null; progress alone uses bindDoubleOrNull and can be stored as NULL.
    statement.bindLong(7 + start, model.getCourse_type());
    statement.bindLong(8 + start, model.getCourseware_type());
    statement.bindStringOrNull(9 + start, model.getLecturer());
    statement.bindStringOrNull(10 + start, model.getLecturer_avatar());
    statement.bindStringOrNull(11 + start, model.getLecturer_introduction());
    statement.bindLong(12 + start, model.getElective_count());
    statement.bindDouble(13 + start, model.getComment_score());
    statement.bindLong(14 + start, model.getComment_count());
    statement.bindLong(15 + start, model.getPeriod());
    statement.bindStringOrNull(16 + start, model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    statement.bindLong(17 + start, model.getIs_test());
    statement.bindStringOrNull(18 + start, model.getCreate_time());
    statement.bindLong(19 + start, model.getDeleted());
    statement.bindLong(20 + start, model.getSn());
    statement.bindLong(21 + start, model.getDefinition());
    statement.bindDoubleOrNull(22 + start, model.getProgress());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CourseModel model) {
    // id takes parameter 1 of getCompiledStatementQuery, and the offset of 1 moves the other 22
    // columns to parameters 2 through 23.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CourseModel model) {
    // Parameters 1 to 23 fill the SET list in column order, starting with id, so the row keeps its
    // own key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getCourse_no());
    statement.bindStringOrNull(3, model.getCourse_name());
    statement.bindStringOrNull(4, model.getCategory());
    statement.bindStringOrNull(5, model.getCourse_introduction());
    statement.bindStringOrNull(6, model.getLogo1());
    statement.bindStringOrNull(7, model.getLogo2());
    statement.bindLong(8, model.getCourse_type());
    statement.bindLong(9, model.getCourseware_type());
    statement.bindStringOrNull(10, model.getLecturer());
    statement.bindStringOrNull(11, model.getLecturer_avatar());
    statement.bindStringOrNull(12, model.getLecturer_introduction());
    statement.bindLong(13, model.getElective_count());
    statement.bindDouble(14, model.getComment_score());
    statement.bindLong(15, model.getComment_count());
    statement.bindLong(16, model.getPeriod());
    statement.bindStringOrNull(17, model.getCredit() != null ? global_typeConverterBigDecimalConverter.getDBValue(model.getCredit()) : null);
    statement.bindLong(18, model.getIs_test());
    statement.bindStringOrNull(19, model.getCreate_time());
    statement.bindLong(20, model.getDeleted());
    statement.bindLong(21, model.getSn());
    statement.bindLong(22, model.getDefinition());
    statement.bindDoubleOrNull(23, model.getProgress());
    // Parameter 24 is the WHERE `id`=? of getUpdateStatementQuery and selects the row being
    // rewritten.
    statement.bindLong(24, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CourseModel model) {
    // This is the only placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CourseModel model) {
    // Most columns are read by name through the OrDefault helpers, which return a type default
    // instead of failing when the column is absent or NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCourse_no(cursor.getStringOrDefault("course_no"));
    model.setCourse_name(cursor.getStringOrDefault("course_name"));
    model.setCategory(cursor.getStringOrDefault("category"));
    model.setCourse_introduction(cursor.getStringOrDefault("course_introduction"));
    model.setLogo1(cursor.getStringOrDefault("logo1"));
    model.setLogo2(cursor.getStringOrDefault("logo2"));
    model.setCourse_type(cursor.getIntOrDefault("course_type"));
    model.setCourseware_type(cursor.getIntOrDefault("courseware_type"));
    model.setLecturer(cursor.getStringOrDefault("lecturer"));
    model.setLecturer_avatar(cursor.getStringOrDefault("lecturer_avatar"));
    model.setLecturer_introduction(cursor.getStringOrDefault("lecturer_introduction"));
    model.setElective_count(cursor.getIntOrDefault("elective_count"));
    model.setComment_score(cursor.getDoubleOrDefault("comment_score"));
    model.setComment_count(cursor.getIntOrDefault("comment_count"));
    model.setPeriod(cursor.getIntOrDefault("period"));
    // Credit is read by hand because it needs the converter: a column missing from the cursor
    // (index -1) and a NULL value both take the else branch and pass null to getModelValue.
    int index_credit = cursor.getColumnIndex("credit");
    if (index_credit != -1 && !cursor.isNull(index_credit)) {
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_credit)));
    } else {
      model.setCredit(global_typeConverterBigDecimalConverter.getModelValue(null));
    }
    model.setIs_test(cursor.getIntOrDefault("is_test"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    model.setDeleted(cursor.getIntOrDefault("deleted"));
    model.setSn(cursor.getIntOrDefault("sn"));
    model.setDefinition(cursor.getIntOrDefault("definition"));
    // The explicit null default keeps a NULL progress as null in the model rather than turning it
    // into a number.
    model.setProgress(cursor.getDoubleOrDefault("progress", null));
  }

  @Override
  public final boolean exists(CourseModel model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is reported as absent without querying, since no autoincrement
    // row has such a key; otherwise a count query filtered by the primary clause decides.
    return model.getId() > 0 && SQLite.selectCountOf().from(CourseModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CourseModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary clause matches on id only, which is the key used by exists and by the WHERE
    // parts of the update and delete queries.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation calls leave an existing table untouched; credit is
    // declared TEXT to hold the converter's string form.
    return "CREATE TABLE IF NOT EXISTS `CourseModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `course_no` TEXT, `course_name` TEXT, `category` TEXT, `course_introduction` TEXT, `logo1` TEXT, `logo2` TEXT, `course_type` INTEGER, `courseware_type` INTEGER, `lecturer` TEXT, `lecturer_avatar` TEXT, `lecturer_introduction` TEXT, `elective_count` INTEGER, `comment_score` REAL, `comment_count` INTEGER, `period` INTEGER, `credit` TEXT, `is_test` INTEGER, `create_time` TEXT, `deleted` INTEGER, `sn` INTEGER, `definition` INTEGER, `progress` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // This query has 22 placeholders and no id column, and bindToInsertStatement with start 0
    // fills it.
    return "INSERT INTO `CourseModel`(`course_no`,`course_name`,`category`,`course_introduction`,`logo1`,`logo2`,`course_type`,`courseware_type`,`lecturer`,`lecturer_avatar`,`lecturer_introduction`,`elective_count`,`comment_score`,`comment_count`,`period`,`credit`,`is_test`,`create_time`,`deleted`,`sn`,`definition`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This query has 23 placeholders with id first, and bindToStatement fills it.
    return "INSERT INTO `CourseModel`(`id`,`course_no`,`course_name`,`category`,`course_introduction`,`logo1`,`logo2`,`course_type`,`courseware_type`,`lecturer`,`lecturer_avatar`,`lecturer_introduction`,`elective_count`,`comment_score`,`comment_count`,`period`,`credit`,`is_test`,`create_time`,`deleted`,`sn`,`definition`,`progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The 23 SET placeholders plus the WHERE id give 24 parameters, bound in this order by
    // bindToUpdateStatement.
    return "UPDATE `CourseModel` SET `id`=?,`course_no`=?,`course_name`=?,`category`=?,`course_introduction`=?,`logo1`=?,`logo2`=?,`course_type`=?,`courseware_type`=?,`lecturer`=?,`lecturer_avatar`=?,`lecturer_introduction`=?,`elective_count`=?,`comment_score`=?,`comment_count`=?,`period`=?,`credit`=?,`is_test`=?,`create_time`=?,`deleted`=?,`sn`=?,`definition`=?,`progress`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CourseModel` WHERE `id`=?";
  }
}
