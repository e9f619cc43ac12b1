/*
 * Maps NoticeModel objects to rows of the `NoticeModel` SQLite table for DBFlow. The static
 * Property fields name the nine columns for building queries, the bind methods copy a model's
 * getters into insert, update and delete statements, and loadFromCursor copies a row back through
 * the setters. Every statement and the existence check key on `id` alone, which getCreationQuery
 * declares as the primary key. The positional binds rely on one shared column order, used in
 * ALL_COLUMN_PROPERTIES, getCompiledStatementQuery and every bind method, so a new column must go
 * in the same place in all of them.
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

public final class NoticeModel_Table extends ModelAdapter<NoticeModel> {

    /**
     * Typed column handle for building conditions, e.g. NoticeModel_Table.id.eq(5); each string
     * here must match the column name in getCreationQuery.
     */
    public static final Property<Integer> id = new Property<Integer>(NoticeModel.class, "id");

    public static final Property<String> uuid = new Property<String>(NoticeModel.class, "uuid");
    public static final Property<String> title = new Property<String>(NoticeModel.class, "title");
    public static final Property<String> content = new Property<String>(NoticeModel.class, "content");
    public static final Property<String> create_time = new Property<String>(NoticeModel.class, "create_time");
    public static final Property<Integer> readstatus = new Property<Integer>(NoticeModel.class, "readstatus");
    public static final Property<String> type = new Property<String>(NoticeModel.class, "type");
    public static final Property<Integer> courseId = new Property<Integer>(NoticeModel.class, "courseId");
    public static final Property<String> url = new Property<String>(NoticeModel.class, "url");

    /**
     * All of the column definitions for {@link NoticeModel}.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uuid, title, content, create_time, readstatus, type, courseId,url};

    /**
     * Receives the database definition that owns this table and hands it straight to the
     * superclass.
     */
    public NoticeModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<NoticeModel> getModelClass() {
        return NoticeModel.class;
    }

    @Override
    public Property getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so "title" and "`title`" reach the
        // same case; the switch is case-sensitive, so "Title" falls to the default and throws.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`create_time`": {
                return create_time;
            }
            case "`readstatus`": {
                return readstatus;
            }
            case "`type`": {
                return type;
            }
            case "`courseId`": {
                return courseId;
            }
            case "`url`": {
                return url;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public void bindToInsertValues(ContentValues values, NoticeModel model) {
        // Keys carry the same backticks as the SQL strings.
        values.put("`id`", model.getId());
        values.put("`uuid`", model.getUuid());
        values.put("`title`", model.getTitle());
        values.put("`content`", model.getContent());
        values.put("`create_time`", model.getCreate_time());
        values.put("`readstatus`", model.getReadstatus());
        values.put("`type`", model.getType());
        values.put("`courseId`", model.getCourseId());
        values.put("`url`", model.getUrl());
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, NoticeModel noticeModel, int start) {
        // index starts at start and is pre-incremented, so the first value lands at start + 1 to
        // fit SQLite's one-based parameters; with start = 0, id binds to 1 and url to 9.
        int index = start;
        databaseStatement.bindLong(++index, noticeModel.getId());
        // bindStringOrNull binds SQL NULL when the getter returns null, so text columns can be
        // empty.
        databaseStatement.bindStringOrNull(++index, noticeModel.getUuid());
        databaseStatement.bindStringOrNull(++index, noticeModel.getTitle());
        databaseStatement.bindStringOrNull(++index, noticeModel.getContent());
        databaseStatement.bindStringOrNull(++index, noticeModel.getCreate_time());
        databaseStatement.bindLong(++index, noticeModel.getReadstatus());
        databaseStatement.bindStringOrNull(++index, noticeModel.getType());
        databaseStatement.bindLong(++index, noticeModel.getCourseId());
        databaseStatement.bindStringOrNull(++index, noticeModel.getUrl());
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, NoticeModel noticeModel) {
        // Parameters 1 to 9 fill the SET list of getUpdateStatementQuery in column order, and
        // parameter 10 fills WHERE `id`=?, so the row is found by the model's current id and its
        // id column is rewritten with that same value.
        databaseStatement.bindLong(1, noticeModel.getId());
        databaseStatement.bindStringOrNull(2, noticeModel.getUuid());
        databaseStatement.bindStringOrNull(3, noticeModel.getTitle());
        databaseStatement.bindStringOrNull(4, noticeModel.getContent());
        databaseStatement.bindStringOrNull(5, noticeModel.getCreate_time());
        databaseStatement.bindLong(6, noticeModel.getReadstatus());
        databaseStatement.bindStringOrNull(7, noticeModel.getType());
        databaseStatement.bindLong(8, noticeModel.getCourseId());
        databaseStatement.bindStringOrNull(9, noticeModel.getUrl());
        databaseStatement.bindLong(10, noticeModel.getId());
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, NoticeModel noticeModel) {
        // Only the primary key is bound, matching the single placeholder in
        // getDeleteStatementQuery.
        statement.bindLong(1, noticeModel.getId());

    }

    @Override
    public void loadFromCursor(FlowCursor cursor, NoticeModel model) {
        // Columns are looked up by unquoted name; the OrDefault getters give a fallback value
        // instead of failing when a column is missing from the cursor or holds NULL.
        model.setId(cursor.getIntOrDefault("id"));
        model.setUuid(cursor.getStringOrDefault("uuid"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setContent(cursor.getStringOrDefault("content"));
        model.setCreate_time(cursor.getStringOrDefault("create_time"));
        model.setReadstatus(cursor.getIntOrDefault("readstatus"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setCourseId(cursor.getIntOrDefault("courseId"));
        model.setUrl(cursor.getStringOrDefault("url"));
    }

    @Override
    public boolean exists(NoticeModel noticeModel, DatabaseWrapper databaseWrapper) {
        // Counts rows matching getPrimaryConditionClause and asks hasData whether one was found;
        // only id is compared, so a row with the same id but different fields still counts as
        // existing.
        return SQLite.selectCountOf()
                .from(NoticeModel.class).where(getPrimaryConditionClause(noticeModel))
                .hasData(databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(NoticeModel model) {
        // A new group on each call, holding the single condition id = model id; exists relies on
        // it to identify a row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public String getCompiledStatementQuery() {
        // Nine placeholders, filled in this order by bindToInsertStatement.
        return "INSERT INTO `NoticeModel`(`id`,`uuid`,`title`,`content`,`create_time`,`readstatus`,`type`,`courseId`,`url`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless; because `id` is the primary key and the
        // insert has no conflict clause, inserting a model whose id is already stored violates the
        // key.
        return "CREATE TABLE IF NOT EXISTS `NoticeModel`(`id` INTEGER, `uuid` TEXT, `title` TEXT, `content` TEXT, `create_time` TEXT, `readstatus` INTEGER, `type` TEXT, `courseId` INTEGER, `url` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public String getUpdateStatementQuery() {
        return "UPDATE `NoticeModel` SET `id`=?,`uuid`=?,`title`=?,`content`=?,`create_time`=?,`readstatus`=?,`type`=?,`courseId`=?,`url`=? WHERE `id`=?";
    }

    @Override
    public String getDeleteStatementQuery() {
        return "DELETE FROM `NoticeModel` WHERE `id`=?";
    }

    @Override
    public String getTableName() {
        // Returned with backticks, the same quoting the SQL strings use.
        return "`NoticeModel`";
    }

    @Override
    public NoticeModel newInstance() {
        // Built with the no-argument constructor, so NoticeModel must keep one that this class can
        // reach.
        return new NoticeModel();
    }
}
