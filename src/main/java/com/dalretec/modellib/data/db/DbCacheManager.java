package com.dalretec.modellib.data.db;

import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserInfo;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

/**
 * Reads and writes the single-row caches of the default Realm (init config, the signed-in user's
 * info) and the friend handed over through the in-memory Realm. Getters return detached copies,
 * which stay readable after the Realm is closed and may be changed freely; a change is stored only
 * by passing the object back to the matching setter.
 */
public class DbCacheManager {

    private static final DbCacheManager INSTANCE = new DbCacheManager();

    private DbCacheManager() {
    }

    public static DbCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return a detached copy of the stored row of the class, or null when there is none.
     */
    private <T extends RealmModel> T getFirst(Class<T> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            T stored = realm.where(clazz).findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    /**
     * Replaces the stored row of the class with value; null only removes it.
     */
    private <T extends RealmModel> void replace(final Class<T> clazz, final T value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (T old : realm.where(clazz).findAll()) {
                        if (!RealmObject.isValid(old)) {
                            continue;
                        }
                        if (old instanceof CascadeDelete) {
                            ((CascadeDelete) old).cascadeDelete();
                        } else {
                            RealmObject.deleteFromRealm(old);
                        }
                    }
                    if (value != null) {
                        realm.insert(value);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    public InitConfig getInitConfig() {
        return getFirst(InitConfig.class);
    }

    public void setInitConfig(InitConfig initConfig) {
        replace(InitConfig.class, initConfig);
    }

    /**
     * Limited mode is on when the cached init config says limited == 1.
     */
    public boolean limited() {
        InitConfig initConfig = getInitConfig();
        return initConfig != null && initConfig.realmGet$config() != null
                && initConfig.realmGet$config().realmGet$limited() == 1;
    }

    public UserInfo getUserInfo() {
        return getFirst(UserInfo.class);
    }

    /**
     * Stores the signed-in user's info; null clears it (sign-out).
     */
    public void setUserInfo(UserInfo userInfo) {
        replace(UserInfo.class, userInfo);
    }

    /**
     * @return a detached copy of the friend that a list put into the in-memory Realm before
     * opening the friend's screen, or null.
     */
    public Friend getFriendInMemory(String userid) {
        Realm realm = DBManager.getInMemoryRealm();
        Friend friend = realm.where(Friend.class).equalTo("userid", userid).findFirst();
        return friend == null ? null : realm.copyFromRealm(friend);
    }

    /**
     * Removes every in-memory copy of that friend, once its screen is gone.
     */
    public void deleteFriendInMemory(final String userid) {
        DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Friend.class).equalTo("userid", userid).findAll().deleteAllFromRealm();
            }
        });
    }
}
