// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Select; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT * (no properties), SELECT `a`,`b`, or SELECT COUNT(*). */
public class Select {

    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    static String columns(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (IProperty property : properties) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(property.getQuery());
        }
        return sb.toString();
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT " + columns + " ", table);
    }
}
