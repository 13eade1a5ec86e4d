// Stand-in for Realm Java's io.realm.internal.Row (the served Realm build needs its native
// library): one row of a table, read and written by column index.
package io.realm.internal;

public interface Row {

    Table getTable();

    /**
     * @return the row's current index in its table, or -1 once the row is gone.
     */
    long getIndex();

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    boolean isNullLink(long columnIndex);

    /**
     * @return the row index, in the linked table, of the object the link points at.
     */
    long getLink(long columnIndex);

    void setLink(long columnIndex, long value);

    void nullifyLink(long columnIndex);
}
