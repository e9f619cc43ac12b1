// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseModel; written from this app's callers.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A model that saves itself through its table's ModelAdapter. The only field is transient, so
 * Gson and Java serialization of the subclasses see just their own fields.
 */
@SuppressWarnings("unchecked")
public class BaseModel {

    private transient ModelAdapter modelAdapter;

    private ModelAdapter getModelAdapter() {
        if (modelAdapter == null) {
            modelAdapter = FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }
}
