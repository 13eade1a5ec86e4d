// Stand-in for Realm Java's io.realm.internal.ColumnInfo (the served Realm build needs its native
// library): maps the field names of one model class to column indexes.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indicesMap;
    private final boolean mutable;

    protected ColumnInfo(int mapSize) {
        this(mapSize, true);
    }

    private ColumnInfo(int mapSize, boolean mutable) {
        this.indicesMap = new HashMap<String, Long>(mapSize);
        this.mutable = mutable;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this(src == null ? 0 : src.indicesMap.size(), mutable);
        if (src != null) {
            indicesMap.putAll(src.indicesMap);
        }
    }

    /**
     * @return the column index of the field, or -1 when the class has no such field.
     */
    public long getColumnIndex(String columnName) {
        Long index = indicesMap.get(columnName);
        return index == null ? -1 : index;
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        Property property = objectSchemaInfo.getProperty(columnName);
        indicesMap.put(columnName, property.getColumnIndex());
        return property.getColumnIndex();
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);

    @Override
    public String toString() {
        return "ColumnInfo[" + mutable + "," + indicesMap + "]";
    }
}
