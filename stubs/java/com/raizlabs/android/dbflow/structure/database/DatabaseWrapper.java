// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseWrapper; written from this app's callers.
package com.raizlabs.android.dbflow.structure.database;

/**
 * The open database that adapters, queries and transactions work on.
 */
public interface DatabaseWrapper {

    void execSQL(String query);

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
