// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): OperatorGroup; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND; clause() puts the group in parentheses. */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final boolean parenthesis;

    private OperatorGroup(boolean parenthesis) {
        this.parenthesis = parenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public int size() {
        return conditions.size();
    }

    /**
     * Here each value goes into args behind a ? placeholder; DBFlow writes the values into the SQL
     * text itself.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (parenthesis) {
            sql.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        if (parenthesis) {
            sql.append(')');
        }
    }
}
