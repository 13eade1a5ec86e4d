// Stand-in for Realm Java's io.realm.Realm (the served Realm build needs its native library, which
// cannot load here): an object database kept in memory. Each configuration (the default one, named
// ones, in-memory ones) has its own store; model objects are stored per class. A stored object is
// the managed object that queries return, so changes made to it in a write transaction are seen by
// every later read; copyFromRealm hands out detached deep copies.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.realm.internal.Table;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static RealmConfiguration defaultConfiguration;

    private RealmSchema schema;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Must run before any Realm or RealmConfiguration is made; sets the default configuration the
     * first time.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (applicationContext == null) {
                Context appContext = context.getApplicationContext();
                applicationContext = appContext != null ? appContext : context;
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * Runs the transaction and commits it; if it throws, the transaction is cancelled and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        } catch (Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on an instance of its own, opened on the same configuration and closed
     * afterwards. The data is in memory, so the write is done before this returns; the task handed
     * back is already finished.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Realm bgRealm = Realm.getInstance(getConfiguration());
        try {
            bgRealm.executeTransaction(transaction);
        } finally {
            bgRealm.close();
        }
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        };
    }

    private void checkNotNullObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.primaryKeyField(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    private <E> E store(E object, boolean update) {
        checkIfValid();
        checkIfInTransaction();
        checkNotNullObject(object);
        return store.copyIn(object, update, new IdentityHashMap<Object, Object>());
    }

    /**
     * Stores a copy of the object and of all objects it links to, and returns the stored copy.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<E>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored overwrites the stored
     * one.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkNotNullObject(object);
        checkHasPrimaryKey(object.getClass());
        return store(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<E>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        store(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkIfValid();
        checkIfInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Map<Object, Object> copies = new IdentityHashMap<Object, Object>();
        for (RealmModel object : objects) {
            checkNotNullObject(object);
            store.copyIn(object, false, copies);
        }
    }

    /**
     * Stores a copy like insert; an object whose primary key is already stored overwrites the
     * stored one.
     */
    public void insertOrUpdate(RealmModel object) {
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        checkIfInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        Map<Object, Object> copies = new IdentityHashMap<Object, Object>();
        for (RealmModel object : objects) {
            checkNotNullObject(object);
            store.copyIn(object, true, copies);
        }
    }

    /**
     * A detached deep copy of a valid managed object; it stays readable after the Realm closes.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
        checkIfValid();
        checkValidManagedObject(realmObject);
        return RealmStore.copyOut(realmObject, 0, maxDepth, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
        checkIfValid();
        List<E> copies = new ArrayList<E>();
        if (realmObjects == null) {
            return copies;
        }
        Map<Object, Object> done = new IdentityHashMap<Object, Object>();
        for (Iterator<E> it = realmObjects.iterator(); it.hasNext(); ) {
            E object = it.next();
            checkValidManagedObject(object);
            copies.add(RealmStore.copyOut(object, 0, maxDepth, done));
        }
        return copies;
    }

    private void checkValidManagedObject(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /**
     * Deletes all objects of a class.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkIfInTransaction();
        store.removeAll(clazz);
    }

    /**
     * A new stored object of the class, made with its no-argument constructor.
     */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        checkIfInTransaction();
        return store.copyIn(Table.newObject(clazz), false, new IdentityHashMap<Object, Object>());
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    public RealmSchema getSchema() {
        checkIfValid();
        if (schema == null) {
            schema = new RealmSchema(this);
        }
        return schema;
    }
}
