package com.dalretec.modellib.data.db;

/**
 * A Realm model that knows which of its linked objects go with it: cascadeDelete() deletes those
 * and then the object itself. It runs inside a write transaction, on a managed object.
 */
public interface CascadeDelete {
    void cascadeDelete();
}
