/*
 * Maps User_class objects to and from the `User_class` SQLite table for DBFlow's ModelAdapter
 * machinery. The static Property constants name each column for query building, and getProperty
 * resolves a column name back to one of them. Insert binding leaves out id so SQLite assigns it
 * through AUTOINCREMENT, and updateAutoIncrement and getAutoIncrementingId give the auto-increment
 * saver access to that key. Each bind method's placeholder positions must match the column order
 * of its query string, while loadFromCursor reads columns by name, so its order is free.
 */
package com.callerix.cloudclassroom.bean.v2;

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

public final class User_class_Table extends ModelAdapter<User_class> {

  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(User_class.class, "id");

  public static final Property<String> uuid = new Property<String>(User_class.class, "uuid");

  public static final Property<String> class_name = new Property<String>(User_class.class, "class_name");

  public static final Property<String> training_type = new Property<String>(User_class.class, "training_type");

  public static final Property<String> start = new Property<String>(User_class.class, "start");

  public static final Property<String> end = new Property<String>(User_class.class, "end");

  public static final Property<Integer> sign_open = new Property<Integer>(User_class.class, "sign_open");

  public static final Property<Integer> sign_limit = new Property<Integer>(User_class.class, "sign_limit");

  public static final Property<String> introduction = new Property<String>(User_class.class, "introduction");

  public static final Property<Integer> singn_verify = new Property<Integer>(User_class.class, "singn_verify");

  public static final Property<Integer> class_exam = new Property<Integer>(User_class.class, "class_exam");

  public static final Property<Long> tribe_id = new Property<Long>(User_class.class, "tribe_id");

  /**
   * Kept in the same column order as the creation query, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uuid, class_name, training_type, start, end, sign_open, sign_limit, introduction, singn_verify, class_exam, tribe_id };

  public User_class_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User_class> getModelClass() {
    return User_class.class;
  }

  @Override
  public final String getTableName() {
    return "`User_class`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "start" and "`start`" reach the same
    // case below; matching is case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`uuid`": {
        return uuid;
      }
      case "`class_name`": {
        return class_name;
      }
      case "`training_type`": {
        return training_type;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      case "`sign_open`": {
        return sign_open;
      }
      case "`sign_limit`": {
        return sign_limit;
      }
      case "`introduction`": {
        return introduction;
      }
      case "`singn_verify`": {
        return singn_verify;
      }
      case "`class_exam`": {
        return class_exam;
      }
      case "`tribe_id`": {
        return tribe_id;
      }
      default: {
        // Any name not in this table, such as a column of another model, ends here instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike getTableName, because this is the bare column name.
    return "id";
  }

  @Override
  public final void updateAutoIncrement(User_class model, Number id) {
    // The database hands back a Number; intValue narrows it to the int key the model holds.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(User_class model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<User_class> createSingleModelSaver() {
    return new AutoIncrementModelSaver<User_class>();
  }

  /**
   * @return The creation SQL
   */
  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out ids that are not reused after
    // rows are deleted.
    return "CREATE TABLE IF NOT EXISTS `User_class`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `class_name` TEXT, `training_type` TEXT, "
            + "`start` TEXT, `end` TEXT, `sign_open` INTEGER, `sign_limit` INTEGER, `introduction` TEXT, `singn_verify` INTEGER, `class_exam` INTEGER, "
            + "`tribe_id` INTEGER"
            +")";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, User_class model) {
    // id is left out here so an insert lets the database choose the key; bindToContentValues adds
    // it when a full row is wanted.
    contentValues.put("`uuid`", model.getUuid());
    contentValues.put("`class_name`", model.getClass_name());
    contentValues.put("`training_type`", model.getTraining_type());
    contentValues.put("`start`", model.getStart());
    contentValues.put("`end`", model.getEnd());
    contentValues.put("`sign_open`", model.getSign_open());
    contentValues.put("`sign_limit`", model.getSign_limit());
    contentValues.put("`introduction`", model.getIntroduction());
    contentValues.put("`singn_verify`", model.getSingn_verify());
    contentValues.put("`class_exam`", model.getClass_exam());
    contentValues.put("`tribe_id`", model.getTribe_id());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, User_class model) {
    // Puts the key first and then reuses the insert binding for the other eleven columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User_class model, int start) {
    // Positions are offset by start: with start 0 the eleven values fill placeholders 1 to 11 of
    // getInsertStatementQuery, and with start 1 they fill 2 to 12 after id.
    statement.bindStringOrNull(1 + start, model.getUuid());
    statement.bindStringOrNull(2 + start, model.getClass_name());
    statement.bindStringOrNull(3 + start, model.getTraining_type());
    statement.bindStringOrNull(4 + start, model.getStart());
    statement.bindStringOrNull(5 + start, model.getEnd());
    statement.bindLong(6 + start, model.getSign_open());
    statement.bindLong(7 + start, model.getSign_limit());
    statement.bindStringOrNull(8 + start, model.getIntroduction());
    statement.bindLong(9 + start, model.getSingn_verify());
    statement.bindLong(10 + start, model.getClass_exam());
    statement.bindLong(11 + start, model.getTribe_id());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User_class model) {
    // Binding id at 1 and passing start 1 gives twelve values in the order of
    // getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User_class model) {
    // The update query has thirteen placeholders: id is bound at 1 for SET `id`=? and again at 13
    // for the WHERE clause, so the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getUuid());
    statement.bindStringOrNull(3, model.getClass_name());
    statement.bindStringOrNull(4, model.getTraining_type());
    statement.bindStringOrNull(5, model.getStart());
    statement.bindStringOrNull(6, model.getEnd());
    statement.bindLong(7, model.getSign_open());
    statement.bindLong(8, model.getSign_limit());
    statement.bindStringOrNull(9, model.getIntroduction());
    statement.bindLong(10, model.getSingn_verify());
    statement.bindLong(11, model.getClass_exam());
    statement.bindLong(12, model.getTribe_id());
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User_class model) {
    // Matches the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(User_class model, DatabaseWrapper wrapper) {
    // The && short-circuits, so a model with id 0 or below counts as unsaved and no query runs;
    // otherwise a row with that id must exist.
    return model.getId() > 0 && SQLite.selectCountOf()
      .from(User_class.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User_class model) {
    // The primary key is id alone, so the clause is one equality test.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User_class model) {
    // The OrDefault getters fall back to a default value when the column is absent or NULL instead
    // of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setUuid(cursor.getStringOrDefault("uuid"));
    model.setClass_name(cursor.getStringOrDefault("class_name"));
    model.setTraining_type(cursor.getStringOrDefault("training_type"));
    model.setStart(cursor.getStringOrDefault("start"));
    model.setEnd(cursor.getStringOrDefault("end"));
    model.setSign_open(cursor.getIntOrDefault("sign_open"));
    model.setSign_limit(cursor.getIntOrDefault("sign_limit"));
    model.setIntroduction(cursor.getStringOrDefault("introduction"));
    model.setSingn_verify(cursor.getIntOrDefault("singn_verify"));
    model.setClass_exam(cursor.getIntOrDefault("class_exam"));
    model.setTribe_id(cursor.getLongOrDefault("tribe_id"));
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, without id, bound by bindToInsertStatement with start 0.
    return "INSERT INTO `User_class`(`uuid`,`class_name`,`training_type`,`start`,`end`,`sign_open`,"
            + "`sign_limit`,`introduction`,`singn_verify`,`class_exam`,`tribe_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE `id`=? at the end is what bindToUpdateStatement binds at position 13.
    return "UPDATE `User_class` SET `id`=?,`uuid`=?,`class_name`=?,`training_type`=?,`start`=?,`end`=?,"
            + "`sign_open`=?,`sign_limit`=?,`introduction`=?,`singn_verify`=?,`class_exam`=?,`tribe_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User_class` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders including id, for full-row statements bound by bindToStatement.
    return "INSERT INTO `User_class`(`id`,`uuid`,`class_name`,`training_type`,`start`,`end`,`sign_open`,"
            + "`sign_limit`,`introduction`,`singn_verify`,`class_exam`,`tribe_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final User_class newInstance() {
    return new User_class();
  }
}
