// Stand-in for Realm Java's io.realm.internal.UncheckedRow (the served Realm build needs its
// native library): a row bound to the stored object itself, so its index follows deletions.
package io.realm.internal;

public class UncheckedRow implements Row {
    private final Table table;
    private final Object object;

    UncheckedRow(Table table, Object object) {
        this.table = table;
        this.object = object;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getIndex() {
        return table.indexOf(object);
    }

    @Override
    public long getLong(long columnIndex) {
        Object value = table.getValue(columnIndex, getIndex());
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return value == null ? 0 : ((Number) value).longValue();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        table.setLong(columnIndex, getIndex(), value, false);
    }

    @Override
    public String getString(long columnIndex) {
        Object value = table.getValue(columnIndex, getIndex());
        return value == null ? null : value.toString();
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.setString(columnIndex, getIndex(), value, false);
    }

    @Override
    public void setNull(long columnIndex) {
        table.setNull(columnIndex, getIndex(), false);
    }

    @Override
    public boolean isNullLink(long columnIndex) {
        return table.getValue(columnIndex, getIndex()) == null;
    }

    @Override
    public long getLink(long columnIndex) {
        return table.getLink(columnIndex, getIndex());
    }

    @Override
    public void setLink(long columnIndex, long value) {
        table.setLink(columnIndex, getIndex(), value, false);
    }

    @Override
    public void nullifyLink(long columnIndex) {
        table.nullifyLink(columnIndex, getIndex());
    }
}
