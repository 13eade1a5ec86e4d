// Stand-in for Realm Java's io.realm.internal.Property (the served Realm build needs its native
// library): one property of an object schema, with its column index in the table.
package io.realm.internal;

import io.realm.RealmFieldType;

public class Property {
    private final String name;
    private final RealmFieldType type;
    private final String linkedObjectName;
    private final boolean primaryKey;
    private final boolean indexed;
    private final boolean required;
    private final long columnIndex;

    Property(String name, RealmFieldType type, String linkedObjectName, boolean primaryKey,
             boolean indexed, boolean required, long columnIndex) {
        this.name = name;
        this.type = type;
        this.linkedObjectName = linkedObjectName;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.required = required;
        this.columnIndex = columnIndex;
    }

    public String getName() {
        return name;
    }

    public RealmFieldType getType() {
        return type;
    }

    public long getColumnIndex() {
        return columnIndex;
    }
}
