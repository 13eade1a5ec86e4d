// Stand-in for the proxy class that Realm's annotation processor generates for InitConfig_Config_LiveModeSecondary (the
// served Realm build needs its native library): its static copy, insert and JSON methods, which the
// checked-in InitConfig_ConfigRealmProxy calls for this linked class.
package io.realm;

import android.util.JsonReader;

import com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.RealmObjectProxy;

public class InitConfig_Config_LiveModeSecondaryRealmProxy {

    private InitConfig_Config_LiveModeSecondaryRealmProxy() {
    }

    public static String getSimpleClassName() {
        return "InitConfig_Config_LiveModeSecondary";
    }

    public static InitConfig_Config_LiveModeSecondary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        return ProxySupport.createOrUpdateUsingJsonObject(realm, InitConfig_Config_LiveModeSecondary.class, json, update);
    }

    public static InitConfig_Config_LiveModeSecondary createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.createUsingJsonStream(realm, InitConfig_Config_LiveModeSecondary.class, reader);
    }

    public static InitConfig_Config_LiveModeSecondary copyOrUpdate(Realm realm, InitConfig_Config_LiveModeSecondary object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        return ProxySupport.copyOrUpdate(realm, object, update, cache);
    }

    public static long insert(Realm realm, InitConfig_Config_LiveModeSecondary object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ProxySupport.insert(realm, objects.next(), cache, false);
        }
    }

    public static long insertOrUpdate(Realm realm, InitConfig_Config_LiveModeSecondary object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ProxySupport.insert(realm, objects.next(), cache, true);
        }
    }

    public static InitConfig_Config_LiveModeSecondary createDetachedCopy(InitConfig_Config_LiveModeSecondary realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return ProxySupport.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
