// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseStatement; written from this app's callers.
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled SQL statement whose ? placeholders are bound by position, counting from 1.
 */
public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindNull(int index);

    /** Binds NULL when value is null. */
    void bindStringOrNull(int index, String value);

    /** Binds NULL when value is null. */
    void bindDoubleOrNull(int index, Double value);

    /** Runs an INSERT; returns the new row id, or -1 on failure. */
    long executeInsert();

    /** Runs an UPDATE or DELETE; returns the number of rows changed. */
    long executeUpdateDelete();

    /** Runs a query that yields one number, such as SELECT COUNT(*). */
    long simpleQueryForLong();

    void close();
}
