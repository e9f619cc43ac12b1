// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Operator; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** `column` operation ?, e.g. `id`=? with the value bound. */
public class Operator<T> implements SQLOperator {

    private final IProperty property;
    private final String operation;
    private final T value;

    public Operator(IProperty property, String operation, T value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(property.getQuery()).append(operation).append('?');
        args.add(value);
    }
}
