// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): the runnable part of a query; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on the table of one model class. Its SQL takes every value as a ? parameter; rows
 * are loaded through the table's ModelAdapter.
 */
public abstract class BaseQueriable<T> {

    private final Class<T> table;

    BaseQueriable(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    abstract void appendQuery(StringBuilder sql, List<Object> args);

    String getTableName() {
        return FlowManager.getModelAdapter(table).getTableName();
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private DatabaseStatement compile(DatabaseWrapper database) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        DatabaseStatement statement = database.compileStatement(sql.toString());
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
        return statement;
    }

    /** Runs a DELETE or UPDATE. */
    public void execute() {
        execute(getDatabase());
    }

    public void execute(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs a SELECT COUNT(*). */
    public long count(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public List<T> queryList() {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object value = args.get(i);
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            selectionArgs[i] = String.valueOf(value);
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = getDatabase().rawQuery(sql.toString(), selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row, or null when there is none. */
    public T querySingle() {
        // This stub reads every matching row into a list and keeps the first, unlike DBFlow's
        // Where.querySingle, which adds LIMIT 1 so that only one row is read.
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }
}
