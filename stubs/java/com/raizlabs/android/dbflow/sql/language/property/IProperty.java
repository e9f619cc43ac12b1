// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): IProperty; written from this app's callers.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table. */
public interface IProperty {

    /** The column name in backticks, ready for SQL. */
    String getQuery();
}
