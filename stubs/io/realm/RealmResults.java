// Stand-in for Realm Java's io.realm.RealmResults (the served Realm build needs its native
// library): the stored objects a query found, in the order it found them.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * @throws IndexOutOfBoundsException when there are no results.
     */
    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    public E last() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(objects.size() - 1);
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        List<E> sorted = new ArrayList<E>(objects);
        RealmQuery.sortList(sorted, new RealmQuery<E>(realm, clazz).sortPath(fieldName), sortOrder);
        return new RealmResults<E>(realm, clazz, sorted);
    }

    /**
     * Deletes every object of these results from the Realm; a write transaction must be open.
     *
     * @return false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        boolean deleted = false;
        for (E object : new ArrayList<E>(objects)) {
            if (realm.store.holds(object)) {
                realm.store.remove(object);
                deleted = true;
            }
        }
        objects.clear();
        return deleted;
    }
}
