/*
 * Maps the DataKeyCache model to the SQLite table `DataKeyCache` for DBFlow, which has four
 * columns: an auto-incremented id, key, body_data and timestamp. DBFlow calls this adapter for
 * every model operation. It reads rows through loadFromCursor. It writes rows by pairing each SQL
 * string returned below with the matching bind method, which fills the `?` placeholders in the
 * same column order. Inserts leave out id so SQLite can generate it, and AutoIncrementModelSaver
 * then writes the new id back through updateAutoIncrement. Updates, deletes and the existence
 * check all find a row by id alone.
 */
package com.callerix.cloudclassroom.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DataKeyCache_Table extends ModelAdapter<DataKeyCache> {
  /**
   * Primary Key: id is setup in the {@link DataKeyCache} table
   */
  public static final Property<Integer> id = new Property<Integer>(DataKeyCache.class, "id");

  public static final Property<String> key = new Property<String>(DataKeyCache.class, "key");

  public static final Property<String> body_data = new Property<String>(DataKeyCache.class, "body_data");

  /**
   * 更新时间，时间戳
   */
  public static final Property<Long> timestamp = new Property<Long>(DataKeyCache.class, "timestamp");

  /**
   * Same order as the columns in getCreationQuery and getCompiledStatementQuery, so code that
   * walks this array sees the columns in table order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,key,body_data,timestamp};

  public DataKeyCache_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DataKeyCache> getModelClass() {
    return DataKeyCache.class;
  }

  @Override
  public final DataKeyCache newInstance() {
    return new DataKeyCache();
  }

  @Override
  public final Property getProperty(String name) {
    // Column names may arrive bare or back-quoted. Quoting first makes both "id" and "`id`" match
    // the case "`id`" below.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`key`": {
        return key;
      }
      case "`body_data`": {
        return body_data;
      }
      case "`timestamp`": {
        return timestamp;
      }
      default: {
        // An unknown name, or a column of another table, fails here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(DataKeyCache model, Number id) {
    // The generated row id arrives as a Number and is narrowed with intValue, because the model
    // keeps its id as an int.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(DataKeyCache model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<DataKeyCache> createSingleModelSaver() {
    // This saver inserts through getInsertStatementQuery, without id, and then stores the
    // generated key on the model through updateAutoIncrement.
    return new AutoIncrementModelSaver<DataKeyCache>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DataKeyCache model) {
    // id is left out here so that the database assigns it on insert. The keys are back-quoted to
    // match the column names in getCreationQuery.
    values.put("`key`", model.getKey());
    values.put("`body_data`", model.getBody_data());
    values.put("`timestamp`", model.getTimestamp());
  }

  @Override
  public final void bindToContentValues(ContentValues values, DataKeyCache model) {
    // Adds id for the full-row form, then reuses the insert binding for the other three columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DataKeyCache model,
      int start) {
    // Placeholders are 1-based and shifted by start. With start 0 the values fill the three `?` of
    // getInsertStatementQuery. With start 1 they fill positions 2 to 4 of the compiled query.
    statement.bindStringOrNull(1 + start, model.getKey());
    statement.bindStringOrNull(2 + start, model.getBody_data());
    statement.bindLong(3 + start, model.getTimestamp());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DataKeyCache model) {
    // id takes placeholder 1 of getCompiledStatementQuery, so the rest is bound with start 1. Key
    // then lands on 2, body_data on 3 and timestamp on 4.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DataKeyCache model) {
    // getUpdateStatementQuery has five placeholders. id is bound at 1 for the SET list and again
    // at 5 for the WHERE clause, so the row is matched and rewritten by the same id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getKey());
    statement.bindStringOrNull(3, model.getBody_data());
    statement.bindLong(4, model.getTimestamp());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DataKeyCache model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DataKeyCache model) {
    // Each getter falls back to a default value when the column is missing or NULL, so a partial
    // projection still fills a model.
    model.setId(cursor.getIntOrDefault("id"));
    model.setKey(cursor.getStringOrDefault("key"));
    model.setBody_data(cursor.getStringOrDefault("body_data"));
    model.setTimestamp(cursor.getLongOrDefault("timestamp"));
  }

  @Override
  public final boolean exists(DataKeyCache model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a model that was never inserted, and the && skips the COUNT query
    // in that case. Otherwise the row exists when a count by id returns data.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(DataKeyCache.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DataKeyCache model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every database open without failing. AUTOINCREMENT keeps
    // SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `DataKeyCache`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `body_data` TEXT, `timestamp` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DataKeyCache`(`key`,`body_data`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DataKeyCache` SET `id`=?,`key`=?,`body_data`=?,`timestamp`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DataKeyCache` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query this one includes id, so it writes the model's own id instead of
    // letting SQLite pick one.
    return "INSERT INTO `DataKeyCache`(`id`,`key`,`body_data`,`timestamp`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`DataKeyCache`";
  }
}
