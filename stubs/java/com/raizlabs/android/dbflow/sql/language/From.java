// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): From; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** SELECT ... FROM `table` or DELETE FROM `table`, before any WHERE. */
public class From<T> extends BaseQueriable<T> {

    private final String prefix;

    From(String prefix, Class<T> table) {
        super(table);
        this.prefix = prefix;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append(prefix).append("FROM ").append(getTableName());
    }
}
