// Stand-in for Realm Java's io.realm.internal.Table (the served Realm build needs its native
// library): the in-memory table of one model class. Rows are the stored model objects, in insertion
// order; columns are the class's persisted fields (not static, not transient, not @Ignore), in
// declaration order, superclass fields first.
package io.realm.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.realm.annotations.Ignore;

public class Table {
    private static final String TABLE_PREFIX = "class_";
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private static final Map<Long, Table> TABLES_BY_PTR = new ConcurrentHashMap<Long, Table>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

    private final long nativePtr;
    private final Class<?> modelClass;
    private final List<Field> columns;
    private final List<Object> rows = new ArrayList<Object>();
    /** The tables of the same Realm, by class name, so links can be followed. */
    private final Map<String, Table> group;

    public Table(Class<?> modelClass, Map<String, Table> group) {
        this.nativePtr = NEXT_PTR.getAndIncrement();
        this.modelClass = modelClass;
        this.columns = persistedFields(modelClass);
        this.group = group;
        TABLES_BY_PTR.put(nativePtr, this);
    }

    /**
     * The fields Realm persists for a model class: every instance field that is neither static,
     * transient, synthetic nor marked @Ignore, superclass fields first.
     */
    public static List<Field> persistedFields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        fields = Collections.unmodifiableList(fields);
        FIELDS.put(clazz, fields);
        return fields;
    }

    /**
     * Builds a model object with its no-argument constructor, as Realm requires every model class
     * to have one.
     */
    public static <T> T newObject(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class '" + clazz.getName()
                    + "' must have a public constructor with no arguments.", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz.getName(), e);
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public String getName() {
        return TABLE_PREFIX + modelClass.getSimpleName();
    }

    public String getClassName() {
        return modelClass.getSimpleName();
    }

    public Class<?> getModelClass() {
        return modelClass;
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).getName();
    }

    /**
     * @return the column index of a field, or -1 when there is none.
     */
    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getName().equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public Field getColumnField(long columnIndex) {
        return columns.get((int) columnIndex);
    }

    public long size() {
        synchronized (rows) {
            return rows.size();
        }
    }

    public Object getObject(long rowIndex) {
        synchronized (rows) {
            if (rowIndex < 0 || rowIndex >= rows.size()) {
                throw new IndexOutOfBoundsException("Row " + rowIndex + " of " + getName() + " (size "
                        + rows.size() + ")");
            }
            return rows.get((int) rowIndex);
        }
    }

    /**
     * @return the row index of exactly this object, or -1 when it is not stored here.
     */
    public long indexOf(Object object) {
        synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Stores an object as a new last row and returns its index.
     */
    public long addObject(Object object) {
        if (!modelClass.isInstance(object)) {
            throw new IllegalArgumentException(object + " does not belong in " + getName());
        }
        synchronized (rows) {
            rows.add(object);
            return rows.size() - 1;
        }
    }

    public boolean removeObject(Object object) {
        synchronized (rows) {
            long index = indexOf(object);
            if (index < 0) {
                return false;
            }
            rows.remove((int) index);
            return true;
        }
    }

    /**
     * @return a snapshot of the rows, in order.
     */
    public List<Object> getObjects() {
        synchronized (rows) {
            return new ArrayList<Object>(rows);
        }
    }

    /**
     * Replaces all rows, as a cancelled write transaction restores them.
     */
    public void setObjects(List<Object> objects) {
        synchronized (rows) {
            rows.clear();
            rows.addAll(objects);
        }
    }

    public void clear() {
        synchronized (rows) {
            rows.clear();
        }
    }

    public Object getValue(long columnIndex, long rowIndex) {
        Field field = getColumnField(columnIndex);
        try {
            return field.get(getObject(rowIndex));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(long columnIndex, long rowIndex, Object value) {
        Field field = getColumnField(columnIndex);
        try {
            field.set(getObject(rowIndex), value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        Class<?> type = getColumnField(columnIndex).getType();
        Object converted;
        if (type == int.class || type == Integer.class) {
            converted = (int) value;
        } else if (type == short.class || type == Short.class) {
            converted = (short) value;
        } else if (type == byte.class || type == Byte.class) {
            converted = (byte) value;
        } else if (type == boolean.class || type == Boolean.class) {
            converted = value != 0;
        } else if (type == float.class || type == Float.class) {
            converted = (float) value;
        } else if (type == double.class || type == Double.class) {
            converted = (double) value;
        } else if (type == String.class) {
            converted = String.valueOf(value);
        } else {
            converted = value;
        }
        setValue(columnIndex, rowIndex, converted);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    /**
     * Clears a cell; a column of a primitive type cannot hold null and goes back to zero.
     */
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        Class<?> type = getColumnField(columnIndex).getType();
        if (type.isPrimitive()) {
            setLong(columnIndex, rowIndex, 0, isDefault);
        } else {
            setValue(columnIndex, rowIndex, null);
        }
    }

    private Table linkTarget(long columnIndex) {
        Class<?> type = getColumnField(columnIndex).getType();
        Table target = group.get(type.getSimpleName());
        if (target == null) {
            throw new IllegalStateException("No table for " + type.getSimpleName() + " linked from "
                    + getName() + "." + getColumnName(columnIndex));
        }
        return target;
    }

    public long getLink(long columnIndex, long rowIndex) {
        Object target = getValue(columnIndex, rowIndex);
        return target == null ? -1 : linkTarget(columnIndex).indexOf(target);
    }

    /**
     * Points the link at a row of the linked class's table.
     */
    public void setLink(long columnIndex, long rowIndex, long value, boolean isDefault) {
        setValue(columnIndex, rowIndex, linkTarget(columnIndex).getObject(value));
    }

    public void nullifyLink(long columnIndex, long rowIndex) {
        setValue(columnIndex, rowIndex, null);
    }

    private static Table byPtr(long nativePtr) {
        Table table = TABLES_BY_PTR.get(nativePtr);
        if (table == null) {
            throw new IllegalStateException("No table at " + nativePtr);
        }
        return table;
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        byPtr(nativeTablePtr).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        byPtr(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        byPtr(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        byPtr(nativeTablePtr).setLink(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex) {
        byPtr(nativeTablePtr).nullifyLink(columnIndex, rowIndex);
    }

    /**
     * Forgets a table whose Realm has been discarded, so its pointer no longer resolves.
     */
    public void close() {
        TABLES_BY_PTR.remove(nativePtr);
        clear();
    }
}
