// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Where; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A query with WHERE conditions joined by AND, and ORDER BY columns. */
public class Where<T> extends BaseQueriable<T> {

    private final BaseQueriable<T> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
    private final List<String> orderBys = new ArrayList<>();

    Where(BaseQueriable<T> whereBase, SQLOperator... conditions) {
        super(whereBase.getTable());
        this.whereBase = whereBase;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    public Where<T> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /** true when a SELECT COUNT(*) query counts more than 0. */
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    /** The same query, run on the transaction queue. */
    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        whereBase.appendQuery(sql, args);
        if (operatorGroup.size() > 0) {
            sql.append(" WHERE ");
            operatorGroup.appendConditionToQuery(sql, args);
        }
        if (!orderBys.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orderBys));
        }
    }
}
