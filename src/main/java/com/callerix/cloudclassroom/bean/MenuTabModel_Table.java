/*
 * Maps the MenuTabModel model to the SQLite table `MenuTabModel` for DBFlow, with an
 * auto-incremented id plus key, tab_name, fixed, type and url. DBFlow drives every read and write
 * through these overrides. loadFromCursor fills a model from a row, and each SQL string below is
 * paired with a bind method that supplies its `?` values in column order. A new row is inserted
 * without id, and the generated id is copied back onto the model through updateAutoIncrement.
 * After that, id alone identifies the row for updates, deletes and existence checks.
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

public final class MenuTabModel_Table extends ModelAdapter<MenuTabModel> {
  /**
   * Primary Key: id is setup in the table.  it is auto-incrementing
   */
  public static final Property<Integer> id = new Property<Integer>(MenuTabModel.class, "id");

  public static final Property<String> key = new Property<String>(MenuTabModel.class, "key");

  public static final Property<String> tab_name = new Property<String>(MenuTabModel.class, "tab_name");

  public static final Property<Integer> fixed = new Property<Integer>(MenuTabModel.class, "fixed");

  public static final Property<Integer> type = new Property<Integer>(MenuTabModel.class, "type");

  public static final Property<String> url = new Property<String>(MenuTabModel.class, "url");

  /**
   * Lists all six properties in the column order used by getCreationQuery and
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,key,tab_name,fixed,type,url};

  public MenuTabModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MenuTabModel> getModelClass() {
    return MenuTabModel.class;
  }

  @Override
  public final MenuTabModel newInstance() {
    return new MenuTabModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting normalises the lookup. For example, getProperty("tab_name") becomes "`tab_name`" and
    // returns the tab_name property, and an already-quoted name is left as is.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`key`": {
        return key;
      }
      case "`tab_name`": {
        return tab_name;
      }
      case "`fixed`": {
        return fixed;
      }
      case "`type`": {
        return type;
      }
      case "`url`": {
        return url;
      }
      default: {
        // Any name outside the six columns ends here with an exception, never a null property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(MenuTabModel model, Number id) {
    // The key SQLite generated for the new row is stored into the model's int id field.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(MenuTabModel model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<MenuTabModel> createSingleModelSaver() {
    // This saver's insert omits id and then hands the new row id to updateAutoIncrement, so the
    // model can be updated or deleted by id right after saving.
    return new AutoIncrementModelSaver<MenuTabModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MenuTabModel model) {
    // id is not put here, so an insert built from these values leaves id for SQLite to assign.
    values.put("`key`", model.getKey());
    values.put("`tab_name`", model.getTab_name());
    // fixed and type are stored as INTEGER columns, matching the Integer properties above.
    values.put("`fixed`", model.getFixed());
    values.put("`type`", model.getType());
    values.put("`url`", model.getUrl());
  }

  @Override
  public final void bindToContentValues(ContentValues values, MenuTabModel model) {
    // The full-row form places id first and then delegates, so both value sets share one mapping
    // of the other five columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MenuTabModel model,
      int start) {
    // start shifts every index. With start 0 the five values fill the insert query. With start 1
    // they take positions 2 to 6, after id at 1.
    statement.bindStringOrNull(1 + start, model.getKey());
    statement.bindStringOrNull(2 + start, model.getTab_name());
    statement.bindLong(3 + start, model.getFixed());
    statement.bindLong(4 + start, model.getType());
    statement.bindStringOrNull(5 + start, model.getUrl());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MenuTabModel model) {
    // Matches getCompiledStatementQuery, whose first placeholder is id. The five remaining columns
    // follow through the shared insert binder with offset 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MenuTabModel model) {
    // Seven placeholders are bound: id for SET at 1, the five data columns at 2 to 6, and id again
    // at 7 for the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getKey());
    statement.bindStringOrNull(3, model.getTab_name());
    statement.bindLong(4, model.getFixed());
    statement.bindLong(5, model.getType());
    statement.bindStringOrNull(6, model.getUrl());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MenuTabModel model) {
    // The single placeholder is the WHERE id of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MenuTabModel model) {
    // The OrDefault getters give default values when a column is absent or NULL, so a missing
    // fixed or type reads as 0.
    model.setId(cursor.getIntOrDefault("id"));
    model.setKey(cursor.getStringOrDefault("key"));
    model.setTab_name(cursor.getStringOrDefault("tab_name"));
    model.setFixed(cursor.getIntOrDefault("fixed"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setUrl(cursor.getStringOrDefault("url"));
  }

  @Override
  public final boolean exists(MenuTabModel model, DatabaseWrapper wrapper) {
    // A model whose id is not positive counts as never saved and returns false without touching
    // the database. Otherwise a COUNT filtered by the primary-key clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(MenuTabModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MenuTabModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id only, so this clause is the WHERE used by exists and by DBFlow lookups
    // by key.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // The table is created only if absent, so repeated calls leave existing rows intact.
    return "CREATE TABLE IF NOT EXISTS `MenuTabModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `tab_name` TEXT, `fixed` INTEGER, `type` INTEGER, `url` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MenuTabModel`(`key`,`tab_name`,`fixed`,`type`,`url`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MenuTabModel` SET `id`=?,`key`=?,`tab_name`=?,`fixed`=?,`type`=?,`url`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MenuTabModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This form writes an explicit id, unlike getInsertStatementQuery, and is bound by
    // bindToStatement.
    return "INSERT INTO `MenuTabModel`(`id`,`key`,`tab_name`,`fixed`,`type`,`url`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`MenuTabModel`";
  }
}
