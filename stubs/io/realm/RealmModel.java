// Stand-in for Realm Java's io.realm.RealmModel (the served Realm build needs its native library):
// the marker interface of all model classes.
package io.realm;

public interface RealmModel {
}
