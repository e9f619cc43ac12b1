/*
 * Maps CurrentNewsModel objects to and from the SQLite table `CurrentNewsModel` through the DBFlow
 * ModelAdapter contract. Unlike an autoincrement table, `id` is a plain primary key whose value
 * comes from the model, so every insert and content-values path binds id itself, and no key is
 * written back after saving. Static Property fields serve query building, the bind methods fill
 * parameters in the order of the SQL strings below, and loadFromCursor rebuilds a model from a
 * row. Period is a Float stored in a REAL column.
 */
package com.callerix.cloudclassroom.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CurrentNewsModel_Table extends ModelAdapter<CurrentNewsModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(CurrentNewsModel.class, "id");

  public static final Property<String> hnl = new Property<String>(CurrentNewsModel.class, "hnl");

  public static final Property<String> course_name = new Property<String>(CurrentNewsModel.class, "course_name");

  public static final Property<String> create_time = new Property<String>(CurrentNewsModel.class, "create_time");

  public static final Property<String> course_id = new Property<String>(CurrentNewsModel.class, "course_id");

  /**
   * Period is a Float property backed by a REAL column; it is written with bindDouble and read
   * back with getFloatOrDefault.
   */
  public static final Property<Float> period = new Property<Float>(CurrentNewsModel.class, "period");

  public static final Property<String> url = new Property<String>(CurrentNewsModel.class, "url");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,hnl,course_name,create_time,course_id,period,url};

  public CurrentNewsModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CurrentNewsModel> getModelClass() {
    return CurrentNewsModel.class;
  }

  @Override
  public final CurrentNewsModel newInstance() {
    return new CurrentNewsModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to bare names so both quoted and unquoted forms match; unknown
    // names throw from the default branch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`hnl`": {
        return hnl;
      }
      case "`course_name`": {
        return course_name;
      }
      case "`create_time`": {
        return create_time;
      }
      case "`course_id`": {
        return course_id;
      }
      case "`period`": {
        return period;
      }
      case "`url`": {
        return url;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`CurrentNewsModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CurrentNewsModel model) {
    // id is included because this table has no autoincrement, so the model's own key is what gets
    // stored.
    values.put("`id`", model.getId());
    values.put("`hnl`", model.getHnl());
    values.put("`course_name`", model.getCourse_name());
    values.put("`create_time`", model.getCreate_time());
    values.put("`course_id`", model.getCourse_id());
    values.put("`period`", model.getPeriod());
    values.put("`url`", model.getUrl());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CurrentNewsModel model, int start) {
    // With start 0, these seven positions match the seven placeholders of
    // getCompiledStatementQuery, with id first.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getHnl());
    statement.bindStringOrNull(3 + start, model.getCourse_name());
    statement.bindStringOrNull(4 + start, model.getCreate_time());
    statement.bindStringOrNull(5 + start, model.getCourse_id());
    // The float period widens to double for binding; no null variant is used here.
    statement.bindDouble(6 + start, model.getPeriod());
    statement.bindStringOrNull(7 + start, model.getUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CurrentNewsModel model) {
    // Parameters 1 to 7 fill the SET list, including id, and parameter 8 is the WHERE `id`=? that
    // picks the row.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getHnl());
    statement.bindStringOrNull(3, model.getCourse_name());
    statement.bindStringOrNull(4, model.getCreate_time());
    statement.bindStringOrNull(5, model.getCourse_id());
    statement.bindDouble(6, model.getPeriod());
    statement.bindStringOrNull(7, model.getUrl());
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CurrentNewsModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CurrentNewsModel model) {
    // Each column is read by name with an OrDefault helper, so a missing or NULL column yields a
    // type default rather than an error.
    model.setId(cursor.getIntOrDefault("id"));
    model.setHnl(cursor.getStringOrDefault("hnl"));
    model.setCourse_name(cursor.getStringOrDefault("course_name"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    model.setCourse_id(cursor.getStringOrDefault("course_id"));
    model.setPeriod(cursor.getFloatOrDefault("period"));
    model.setUrl(cursor.getStringOrDefault("url"));
  }

  @Override
  public final boolean exists(CurrentNewsModel model, DatabaseWrapper wrapper) {
    // There is no id guard here, so a count query runs for every model, including one whose id is
    // 0.
    return SQLite.selectCountOf().from(CurrentNewsModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CurrentNewsModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The match is on id alone, which is the same key used by the update and delete WHERE clauses.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The primary key has no AUTOINCREMENT, so the key must come from the model, and a plain
    // insert of an id already present violates the key constraint.
    return "CREATE TABLE IF NOT EXISTS `CurrentNewsModel`(`id` INTEGER, `hnl` TEXT, `course_name` TEXT, `create_time` TEXT, `course_id` TEXT, `period` REAL, `url` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CurrentNewsModel`(`id`,`hnl`,`course_name`,`create_time`,`course_id`,`period`,`url`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CurrentNewsModel` SET `id`=?,`hnl`=?,`course_name`=?,`create_time`=?,`course_id`=?,`period`=?,`url`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CurrentNewsModel` WHERE `id`=?";
  }
}
