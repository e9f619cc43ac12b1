// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): AsyncQuery; written from this app's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;

/** Runs a DELETE or UPDATE on the transaction queue, off the calling thread. */
public class AsyncQuery<T> {

    private final BaseQueriable<T> queriable;

    public AsyncQuery(BaseQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(queriable.getTable())
                .beginTransactionAsync(queriable::execute)
                .build().execute();
    }
}
