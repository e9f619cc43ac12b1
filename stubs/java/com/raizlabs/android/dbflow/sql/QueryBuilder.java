// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): QueryBuilder's name quoting; written from this app's callers.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a bare name in backticks: id becomes `id`. A name already in backticks, and *, are
     * returned as they are.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*")
                || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name.replace("`", "") + "`";
    }
}
