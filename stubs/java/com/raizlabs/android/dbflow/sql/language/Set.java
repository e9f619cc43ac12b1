// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Set; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** UPDATE `table` SET `a`=?,`b`=? */
public class Set<T> extends BaseQueriable<T> {

    /**
     * Each assignment appends `column`=? and binds its value in args, whereas DBFlow writes the
     * values into the SQL text.
     */
    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator... assignments) {
        super(table);
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append("UPDATE ").append(getTableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            assignments[i].appendConditionToQuery(sql, args);
        }
    }
}
