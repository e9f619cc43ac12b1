// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): the SQLite query DSL entry; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(Select.columns(properties));
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(" + Select.columns(properties) + ")");
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
