// Stand-in for Realm Java's io.realm.RealmObject (the served Realm build needs its native library):
// the base class of model classes. A managed object is the instance a Realm stores; it stays
// managed after it is deleted, but is no longer valid.
package io.realm;

import io.reactivex.Flowable;

public abstract class RealmObject implements RealmModel {

    /** Which Realm store holds this object, or null while it is unmanaged. */
    transient RealmStore.ObjectState realm$state;

    /**
     * Deletes this object from its Realm; it must be managed, and a write transaction must be
     * open.
     */
    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore.ObjectState state = RealmStore.stateOf(object);
        if (state == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (state.removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        state.store.checkInTransaction();
        state.store.remove(object);
    }

    /**
     * An unmanaged object is always valid; a managed one is valid until it is deleted or its Realm
     * is discarded.
     */
    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        RealmStore.ObjectState state = RealmStore.stateOf(object);
        return state == null || !state.removed;
    }

    /**
     * Queries run at once here, so every object is loaded.
     */
    public final boolean isLoaded() {
        return isLoaded(this);
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.stateOf(object) != null;
    }

    /**
     * Emits this managed object once it is loaded, which is at once.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        if (!isManaged(this)) {
            throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        }
        return Flowable.just((E) this);
    }
}
