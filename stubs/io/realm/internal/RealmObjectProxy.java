// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (the served Realm build needs its
// native library): the interface that generated proxy classes implement.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    /**
     * Binds a proxy under construction to the row and Realm held in BaseRealm.objectContext.
     */
    void realm$injectObjectContext();

    ProxyState realmGet$proxyState();

    /**
     * One entry of the cache that createDetachedCopy keeps: the copy made for a managed object and
     * the smallest depth at which it was reached.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
