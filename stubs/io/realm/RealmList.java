// Stand-in for Realm Java's io.realm.RealmList (the served Realm build needs its native library):
// the list type of model fields. An object stored in a Realm holds its own RealmList, whose model
// elements are stored objects of the same Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(objects == null ? 0 : objects.length);
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        addAll(Arrays.asList(objects));
    }
}
