// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): ModelAdapter, the base of the *_Table adapters; written from this app's callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps one model class to its table. A *_Table subclass gives the SQL and the binders; save,
 * insert, update and delete run them through the model saver on the table's database.
 */
public abstract class ModelAdapter<T> extends InstanceAdapter<T> {

    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract Property getProperty(String columnName);

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** The INSERT without the auto-increment column; the same as the compiled one by default. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToInsertStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** Binds getCompiledStatementQuery. */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        // Throws UnsupportedOperationException in this stub, where DBFlow 4 throws its own
        // InvalidDBConfiguration for a table without a single auto-incrementing key.
        throw new UnsupportedOperationException(getTableName() + " has no auto-incrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no auto-incrementing column");
    }

    /** true when the model already holds an auto-increment id above 0. */
    public boolean hasAutoIncrement(T model) {
        // A null id gives false here, so the model is inserted with a database-chosen id; DBFlow 4
        // instead throws IllegalStateException when the auto-increment id is null.
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    protected ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper getWritableDatabase() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    public boolean save(T model) {
        return getModelSaver().save(model, getWritableDatabase());
    }

    public long insert(T model) {
        return getModelSaver().insert(model, getWritableDatabase());
    }

    public boolean update(T model) {
        return getModelSaver().update(model, getWritableDatabase());
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model, getWritableDatabase());
    }
}
