// Part of the Realm Java stand-in (the served Realm build needs its native library): the data of one
// Realm, kept in memory. Each configuration path has one store, shared by all Realm instances opened
// on it; the objects of each model class live in a Table. A store of an in-memory configuration is
// discarded when its last instance closes; the others last as long as the process.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

final class RealmStore {

    /** Where a model object is stored; removed once it is deleted or its store discarded. */
    static final class ObjectState {
        final RealmStore store;
        volatile boolean removed;

        ObjectState(RealmStore store, boolean removed) {
            this.store = store;
            this.removed = removed;
        }
    }

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    /** States of models that implement RealmModel without extending RealmObject. */
    private static final Map<Object, ObjectState> OTHER_STATES = new IdentityHashMap<Object, ObjectState>();
    private static final Map<Class<?>, Field> PRIMARY_KEYS = new ConcurrentHashMap<Class<?>, Field>();
    private static final Field NO_PRIMARY_KEY;

    static {
        try {
            NO_PRIMARY_KEY = ObjectState.class.getDeclaredField("removed");
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final RealmConfiguration configuration;
    private final Map<Class<?>, Table> tables = new LinkedHashMap<Class<?>, Table>();
    private final Map<String, Table> tablesByName = new ConcurrentHashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int openCount;
    /** The rows of every table when the running write transaction began. */
    private Map<Table, List<Object>> rollback;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(configuration.getPath(), store);
            }
            store.openCount++;
            return store;
        }
    }

    void release() {
        synchronized (STORES) {
            openCount--;
            if (openCount <= 0 && configuration.isInMemory()) {
                discard();
            }
        }
    }

    private void discard() {
        synchronized (this) {
            for (Table table : tables.values()) {
                for (Object object : table.getObjects()) {
                    markRemoved(object, true);
                }
                table.close();
            }
            tables.clear();
            tablesByName.clear();
        }
        STORES.remove(configuration.getPath());
    }

    Table table(Class<?> clazz) {
        synchronized (this) {
            Table table = tables.get(clazz);
            if (table == null) {
                table = new Table(clazz, tablesByName);
                tables.put(clazz, table);
                tablesByName.put(clazz.getSimpleName(), table);
            }
            return table;
        }
    }

    private List<Table> allTables() {
        synchronized (this) {
            return new ArrayList<Table>(tables.values());
        }
    }

    // ---- object states ----

    static ObjectState stateOf(Object object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).realm$state;
        }
        synchronized (OTHER_STATES) {
            return OTHER_STATES.get(object);
        }
    }

    private static void setState(Object object, ObjectState state) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$state = state;
        } else {
            synchronized (OTHER_STATES) {
                OTHER_STATES.put(object, state);
            }
        }
    }

    private static void markRemoved(Object object, boolean removed) {
        ObjectState state = stateOf(object);
        if (state != null) {
            state.removed = removed;
        }
    }

    /** True when the object is stored here and not deleted. */
    boolean holds(Object object) {
        ObjectState state = stateOf(object);
        return state != null && state.store == this && !state.removed;
    }

    /**
     * A managed object that stands for "no result" of an asynchronous query: loaded, managed and
     * not valid.
     */
    <E> E placeholder(Class<E> clazz) {
        E object = Table.newObject(clazz);
        setState(object, new ObjectState(this, true));
        return object;
    }

    // ---- write transactions ----

    /**
     * Waits for the write lock; a thread that already holds it (through another instance) may not
     * open a second transaction.
     */
    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        writeLock.lock();
        Map<Table, List<Object>> rows = new HashMap<Table, List<Object>>();
        for (Table table : allTables()) {
            rows.put(table, table.getObjects());
        }
        rollback = rows;
    }

    void commit() {
        rollback = null;
        writeLock.unlock();
    }

    /**
     * Puts back the rows every table had when the transaction began: objects added since are no
     * longer valid, objects deleted since are valid again. Field changes made to stored objects
     * during the transaction are kept.
     */
    void cancel() {
        Map<Table, List<Object>> before = rollback;
        rollback = null;
        try {
            for (Table table : allTables()) {
                List<Object> old = before == null ? null : before.get(table);
                if (old == null) {
                    old = Collections.emptyList();
                }
                Set<Object> oldSet = identitySet(old);
                Set<Object> nowSet = identitySet(table.getObjects());
                for (Object object : nowSet) {
                    if (!oldSet.contains(object)) {
                        markRemoved(object, true);
                    }
                }
                for (Object object : oldSet) {
                    if (!nowSet.contains(object)) {
                        markRemoved(object, false);
                    }
                }
                table.setObjects(old);
            }
        } finally {
            writeLock.unlock();
        }
    }

    private static Set<Object> identitySet(Collection<Object> objects) {
        Set<Object> set = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        set.addAll(objects);
        return set;
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- writes ----

    static Field primaryKeyField(Class<?> clazz) {
        Field field = PRIMARY_KEYS.get(clazz);
        if (field == null) {
            field = NO_PRIMARY_KEY;
            for (Field candidate : Table.persistedFields(clazz)) {
                if (candidate.isAnnotationPresent(PrimaryKey.class)) {
                    field = candidate;
                    break;
                }
            }
            PRIMARY_KEYS.put(clazz, field);
        }
        return field == NO_PRIMARY_KEY ? null : field;
    }

    /**
     * Stores a copy of an object and of every model object it reaches, each in its class's table,
     * and returns the stored copy. An object already stored here is returned as it is. When the
     * class has a primary key and an object with the same key is stored, update overwrites that
     * object's fields; without update this is an error.
     */
    @SuppressWarnings("unchecked")
    <E> E copyIn(E source, boolean update, Map<Object, Object> copies) {
        if (source == null) {
            return null;
        }
        ObjectState state = stateOf(source);
        if (state != null && state.store == this) {
            if (state.removed) {
                throw new IllegalArgumentException("Only valid objects can be copied into Realm: the object was deleted.");
            }
            return source;
        }
        Object done = copies.get(source);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = source.getClass();
        Table table = table(clazz);
        Object target = null;
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object key = read(primaryKey, source);
            target = findByPrimaryKey(table, primaryKey, key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
            }
        }
        if (target == null) {
            target = Table.newObject(clazz);
            table.addObject(target);
            setState(target, new ObjectState(this, false));
        }
        copies.put(source, target);
        for (Field field : Table.persistedFields(clazz)) {
            write(field, target, storedValue(read(field, source), update, copies));
        }
        return (E) target;
    }

    private Object findByPrimaryKey(Table table, Field primaryKey, Object key) {
        for (Object object : table.getObjects()) {
            Object other = read(primaryKey, object);
            if (key == null ? other == null : key.equals(other)) {
                return object;
            }
        }
        return null;
    }

    private Object storedValue(Object value, boolean update, Map<Object, Object> copies) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, copies);
        }
        if (value instanceof List) {
            List<Object> list = newListLike((List<?>) value);
            for (Object element : (List<?>) value) {
                list.add(storedValue(element, update, copies));
            }
            return list;
        }
        return value;
    }

    /**
     * Deletes one stored object.
     */
    void remove(Object object) {
        if (table(object.getClass()).removeObject(object)) {
            markRemoved(object, true);
        }
    }

    void removeAll(Class<?> clazz) {
        Table table = table(clazz);
        for (Object object : table.getObjects()) {
            markRemoved(object, true);
        }
        table.clear();
    }

    // ---- reads ----

    /**
     * An unmanaged deep copy of a stored object. Model objects further than maxDepth links away
     * become null, and lists of them too.
     */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E object, int depth, int maxDepth, Map<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        Object copy = Table.newObject(clazz);
        copies.put(object, copy);
        for (Field field : Table.persistedFields(clazz)) {
            write(field, copy, detachedValue(read(field, object), depth, maxDepth, copies));
        }
        return (E) copy;
    }

    private static Object detachedValue(Object value, int depth, int maxDepth, Map<Object, Object> copies) {
        if (value instanceof RealmModel) {
            return depth >= maxDepth ? null : copyOut(value, depth + 1, maxDepth, copies);
        }
        if (value instanceof List) {
            List<?> source = (List<?>) value;
            List<Object> list = newListLike(source);
            for (Object element : source) {
                if (element instanceof RealmModel) {
                    if (depth >= maxDepth) {
                        return null;
                    }
                    list.add(copyOut(element, depth + 1, maxDepth, copies));
                } else {
                    list.add(element);
                }
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> newListLike(List<?> list) {
        if (list instanceof RealmList) {
            return new RealmList<Object>();
        }
        try {
            return (List<Object>) list.getClass().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new ArrayList<Object>();
        } catch (RuntimeException e) {
            return new ArrayList<Object>();
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    List<Object> objectsOf(Class<?> clazz) {
        return table(clazz).getObjects();
    }
}
