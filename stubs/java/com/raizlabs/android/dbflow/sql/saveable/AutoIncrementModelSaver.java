// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): AutoIncrementModelSaver; written from this app's callers.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Inserts for tables with an AUTOINCREMENT key: a model that already holds an id above 0 is
 * written with that id (the compiled statement); otherwise the database picks it. Either way
 * the row id is written back into the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public synchronized long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        boolean hasAutoIncrement = adapter.hasAutoIncrement(model);
        DatabaseStatement statement = wrapper.compileStatement(hasAutoIncrement
                ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (hasAutoIncrement) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }
}
