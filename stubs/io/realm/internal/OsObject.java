// Stand-in for Realm Java's io.realm.internal.OsObject (the served Realm build needs its native
// library): creates rows.
package io.realm.internal;

public class OsObject {

    private OsObject() {
    }

    /**
     * Adds a new object of the table's class, built with its no-argument constructor, and returns
     * its row index.
     */
    public static long createRow(Table table) {
        return table.addObject(Table.newObject(table.getModelClass()));
    }
}
