package com.dalretec.modellib.data.db;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up Realm for the process. The default Realm holds the caches (init config, user info, first
 * pages of lists); it is dropped and rebuilt when the schema changes, since everything in it can be
 * fetched again. The in-memory Realm hands objects from one screen to the next and lives as long
 * as the process.
 */
public class DBManager {
    private static final String DB_NAME = "cache.realm";
    private static final String IN_MEMORY_DB_NAME = "memory.realm";
    private static final long SCHEMA_VERSION = 1;

    private static RealmConfiguration inMemoryConfig;
    /**
     * Kept open: an in-memory Realm loses its data when its last instance closes.
     */
    private static Realm inMemoryRealm;

    private DBManager() {
    }

    public static void init(Context context) {
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(DB_NAME)
                .schemaVersion(SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        inMemoryConfig = new RealmConfiguration.Builder()
                .name(IN_MEMORY_DB_NAME)
                .inMemory()
                .build();
    }

    /**
     * The shared in-memory Realm, opened on first use. Callers do not close it.
     */
    public static synchronized Realm getInMemoryRealm() {
        if (inMemoryConfig == null) {
            throw new IllegalStateException("DBManager.init(Context) has not been called");
        }
        if (inMemoryRealm == null || inMemoryRealm.isClosed()) {
            inMemoryRealm = Realm.getInstance(inMemoryConfig);
        }
        return inMemoryRealm;
    }
}
