/*
 * Maps ScormModel objects to and from the SQLite table `ScormModel` for DBFlow's ModelAdapter. The
 * static Property constants name each column, both for building queries and for lookup by name in
 * getProperty. Each bind method fills the `?` placeholders of one SQL string returned at the
 * bottom of the class, in the same column order, and loadFromCursor reads a row back into a model.
 * The id column is auto-incremented, so the plain insert leaves it out and the saver writes the
 * generated key back through updateAutoIncrement.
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

public final class ScormModel_Table extends ModelAdapter<ScormModel> {


    /**
     * Primary key column. The creation query makes it INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
     * assigns its value on a plain insert.
     */
    public static final Property<Integer> id =
            new Property<>(ScormModel.class, "id");

    public static final Property<Integer> course_id =
            new Property<>(ScormModel.class, "course_id");

    public static final Property<String> sco_id =
            new Property<>(ScormModel.class, "sco_id");

    public static final Property<String> sco_name =
            new Property<>(ScormModel.class, "sco_name");

    public static final Property<String> sco_url =
            new Property<>(ScormModel.class, "sco_url");

    public static final Property<String> course_sco_id =
            new Property<>(ScormModel.class, "course_sco_id");

    public static final Property<String> last_learn_time =
            new Property<>(ScormModel.class, "last_learn_time");

    public static final Property<Integer> learn_times =
            new Property<>(ScormModel.class, "learn_times");

    public static final Property<Integer> session_time =
            new Property<>(ScormModel.class, "session_time");

    public static final Property<Integer> lesson_location =
            new Property<>(ScormModel.class, "lesson_location");

    public static final Property<Integer> type =
            new Property<>(ScormModel.class, "type");

    public static final Property<String> group_id =
            new Property<>(ScormModel.class, "group_id");

    public static final Property<Integer> duration =
            new Property<>(ScormModel.class, "duration");

    public static final Property<Boolean> flag =
            new Property<>(ScormModel.class, "flag");

    /**
     * Holds the columns in the same order as the creation and compiled-insert queries.
     * getAllColumnProperties returns this same array instance on every call, so changing its
     * elements affects every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, course_id, sco_id, sco_name, sco_url, course_sco_id, last_learn_time, learn_times, session_time, lesson_location, type, group_id, duration, flag};

    public ScormModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ScormModel> getModelClass() {
        return ScormModel.class;
    }

    @Override
    public final String getTableName() {
        return "`ScormModel`";
    }

    @Override
    public final ScormModel newInstance() {
        return new ScormModel();
    }

    @Override
    public final Property getProperty(String _name) {
        // Every case label is backtick-quoted, so the name is first brought to quoted form. For
        // example, "sco_url" becomes "`sco_url`" and resolves to sco_url.
        final String _formatName = QueryBuilder.quoteIfNeeded(_name);
        switch (_formatName) {
            case "`id`": {
                return id;
            }
            case "`course_id`": {
                return course_id;
            }
            case "`sco_id`": {
                return sco_id;
            }
            case "`sco_name`": {
                return sco_name;
            }
            case "`sco_url`": {
                return sco_url;
            }
            case "`course_sco_id`": {
                return course_sco_id;
            }
            case "`last_learn_time`": {
                return last_learn_time;
            }
            case "`learn_times`": {
                return learn_times;
            }
            case "`session_time`": {
                return session_time;
            }
            case "`lesson_location`": {
                return lesson_location;
            }
            case "`type`": {
                return type;
            }
            case "`group_id`": {
                return group_id;
            }
            case "`duration`": {
                return duration;
            }
            case "`flag`": {
                return flag;
            }
            // Any name that matches no column, including one that differs only in letter case,
            // ends up here.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(ScormModel model, Number id) {
        // The generated key arrives as a Number and is narrowed with intValue, so the model keeps
        // only an int id.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(ScormModel model) {
        // The int id is boxed here. A value of 0 or less is treated by exists as a row that was
        // never inserted.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<ScormModel> createSingleModelSaver() {
        // With this saver, the insert omits id, and the key that SQLite generates is passed back
        // to updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ScormModel model) {
        // id is skipped here so that SQLite chooses it. Each key is a backtick-quoted column name,
        // matching the quoted names used in the queries.
        contentValues.put("`course_id`", model.getCourse_id());
        contentValues.put("`sco_id`", model.getSco_id());
        contentValues.put("`sco_name`", model.getSco_name());
        contentValues.put("`sco_url`", model.getSco_url());
        contentValues.put("`course_sco_id`", model.getCourse_sco_id());
        contentValues.put("`last_learn_time`", model.getLast_learn_time());
        contentValues.put("`learn_times`", model.getLearn_times());
        contentValues.put("`session_time`", model.getSession_time());
        contentValues.put("`lesson_location`", model.getLesson_location());
        contentValues.put("`type`", model.getType());
        contentValues.put("`group_id`", model.getGroup_id());
        contentValues.put("`duration`", model.getDuration());
        // The boolean is stored as 1 or 0 in the INTEGER flag column. loadFromCursor turns it back
        // into a boolean.
        contentValues.put("`flag`", model.isFlag() ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ScormModel model) {
        // Writes the key first and then every other column, for cases where the full row, id
        // included, is needed.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ScormModel model, int start) {
        // With start 0, positions 1 to 13 match the 13 placeholders of getInsertStatementQuery.
        // bindToStatement passes start 1, so course_id goes to position 2, after id at position 1,
        // as getCompiledStatementQuery expects.
        databaseStatement.bindLong(1 + start, model.getCourse_id());
        // A null String is bound as SQL NULL rather than failing. The int columns are bound
        // directly, because they are primitives.
        databaseStatement.bindStringOrNull(2 + start, model.getSco_id());
        databaseStatement.bindStringOrNull(3 + start, model.getSco_name());
        databaseStatement.bindStringOrNull(4 + start, model.getSco_url());
        databaseStatement.bindStringOrNull(5 + start, model.getCourse_sco_id());
        databaseStatement.bindStringOrNull(6 + start, model.getLast_learn_time());
        databaseStatement.bindLong(7 + start, model.getLearn_times());
        databaseStatement.bindLong(8 + start, model.getSession_time());
        databaseStatement.bindLong(9 + start, model.getLesson_location());
        databaseStatement.bindLong(10 + start, model.getType());
        databaseStatement.bindStringOrNull(11 + start, model.getGroup_id());
        databaseStatement.bindLong(12 + start, model.getDuration());
        databaseStatement.bindLong(13 + start, model.isFlag() ? 1 : 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, ScormModel model) {
        // Fills placeholder 1 of getCompiledStatementQuery with id. The remaining 13 values come
        // from bindToInsertStatement, shifted by one.
        databaseStatement.bindLong(1, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ScormModel model) {
        // Positions 1 to 14 follow the SET list of getUpdateStatementQuery. Because id is also
        // set, the row keeps the same key it is matched by.
        databaseStatement.bindLong(1, model.getId());
        databaseStatement.bindLong(2, model.getCourse_id());
        databaseStatement.bindStringOrNull(3, model.getSco_id());
        databaseStatement.bindStringOrNull(4, model.getSco_name());
        databaseStatement.bindStringOrNull(5, model.getSco_url());
        databaseStatement.bindStringOrNull(6, model.getCourse_sco_id());
        databaseStatement.bindStringOrNull(7, model.getLast_learn_time());
        databaseStatement.bindLong(8, model.getLearn_times());
        databaseStatement.bindLong(9, model.getSession_time());
        databaseStatement.bindLong(10, model.getLesson_location());
        databaseStatement.bindLong(11, model.getType());
        databaseStatement.bindStringOrNull(12, model.getGroup_id());
        databaseStatement.bindLong(13, model.getDuration());
        databaseStatement.bindLong(14, model.isFlag() ? 1 : 0);
        // Position 15 is the WHERE `id`=? placeholder, so only the row with this model's id is
        // updated.
        databaseStatement.bindLong(15, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ScormModel model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        databaseStatement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, ScormModel model) {
        // Each getter looks a column up by name. It falls back to the cursor's default when the
        // column is not in the result or holds NULL, so the model can be filled from a partial
        // projection.
        model.setId(flowCursor.getIntOrDefault("id"));
        model.setCourse_id(flowCursor.getIntOrDefault("course_id"));
        model.setSco_id(flowCursor.getStringOrDefault("sco_id"));
        model.setSco_name(flowCursor.getStringOrDefault("sco_name"));
        model.setSco_url(flowCursor.getStringOrDefault("sco_url"));
        model.setCourse_sco_id(flowCursor.getStringOrDefault("course_sco_id"));
        model.setLast_learn_time(flowCursor.getStringOrDefault("last_learn_time"));
        model.setLearn_times(flowCursor.getIntOrDefault("learn_times"));
        model.setSession_time(flowCursor.getIntOrDefault("session_time"));
        model.setLesson_location(flowCursor.getIntOrDefault("lesson_location"));
        model.setType(flowCursor.getIntOrDefault("type"));
        model.setGroup_id(flowCursor.getStringOrDefault("group_id"));
        model.setDuration(flowCursor.getIntOrDefault("duration"));
        // flag is read by hand. A missing column (index -1) and a NULL value both produce false,
        // and any other stored value goes through getBoolean.
        int index_flag = flowCursor.getColumnIndex("flag");
        if (index_flag != -1 && !flowCursor.isNull(index_flag)) {
            model.setFlag(flowCursor.getBoolean(index_flag));
        } else {
            model.setFlag(false);
        }
    }

    @Override
    public final boolean exists(ScormModel model, DatabaseWrapper wrapper) {
        // The id check runs first. An id of 0 or less returns false at once without a query.
        // Otherwise a SELECT COUNT on the primary-key clause reports whether the row is stored.
        return model.getId() > 0 && SQLite.selectCountOf()
            .from(ScormModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ScormModel model) {
        // The key condition is simply `id` = model id. exists uses it to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this statement run again without an error when the table is already
        // there. flag is kept as an INTEGER, which matches the 1/0 binding.
        return "CREATE TABLE IF NOT EXISTS `ScormModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `course_id` INTEGER, `sco_id` TEXT, `sco_name` TEXT, `sco_url` TEXT, `course_sco_id` TEXT, `last_learn_time` TEXT, `learn_times` INTEGER, `session_time` INTEGER, `lesson_location` INTEGER, `type` INTEGER, `group_id` TEXT, `duration` INTEGER, `flag` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Has 13 placeholders, with no id, which bindToInsertStatement fills when start is 0.
        return "INSERT INTO `ScormModel`(`course_id`,`sco_id`,`sco_name`,`sco_url`,`course_sco_id`,`last_learn_time`,`learn_times`,`session_time`,`lesson_location`,`type`,`group_id`,`duration`,`flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has 14 placeholders, id first, which bindToStatement fills.
        return "INSERT INTO `ScormModel`(`id`,`course_id`,`sco_id`,`sco_name`,`sco_url`,`course_sco_id`,`last_learn_time`,`learn_times`,`session_time`,`lesson_location`,`type`,`group_id`,`duration`,`flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 15 placeholders: 14 for SET and the last one for WHERE.
        return "UPDATE `ScormModel` SET `id`=?,`course_id`=?,`sco_id`=?,`sco_name`=?,`sco_url`=?,`course_sco_id`=?,`last_learn_time`=?,`learn_times`=?,`session_time`=?,`lesson_location`=?,`type`=?,`group_id`=?,`duration`=?,`flag`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ScormModel` WHERE `id`=?";
    }
}
