// Stand-in for the proxy class that Realm's annotation processor generates for InitConfig_SearchTopMenu (the
// served Realm build needs its native library): its static copy, insert and JSON methods, which the
// checked-in InitConfig_ConfigRealmProxy calls for this linked class.
package io.realm;

import android.util.JsonReader;

import com.dalretec.modellib.data.model.InitConfig_SearchTopMenu;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.RealmObjectProxy;

public class InitConfig_SearchTopMenuRealmProxy {

    private InitConfig_SearchTopMenuRealmProxy() {
    }

    public static String getSimpleClassName() {
        return "InitConfig_SearchTopMenu";
    }

    public static InitConfig_SearchTopMenu createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        return ProxySupport.createOrUpdateUsingJsonObject(realm, InitConfig_SearchTopMenu.class, json, update);
    }

    public static InitConfig_SearchTopMenu createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.createUsingJsonStream(realm, InitConfig_SearchTopMenu.class, reader);
    }

    public static InitConfig_SearchTopMenu copyOrUpdate(Realm realm, InitConfig_SearchTopMenu object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        return ProxySupport.copyOrUpdate(realm, object, update, cache);
    }

    public static long insert(Realm realm, InitConfig_SearchTopMenu object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, false);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ProxySupport.insert(realm, objects.next(), cache, false);
        }
    }

    public static long insertOrUpdate(Realm realm, InitConfig_SearchTopMenu object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache, true);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            ProxySupport.insert(realm, objects.next(), cache, true);
        }
    }

    public static InitConfig_SearchTopMenu createDetachedCopy(InitConfig_SearchTopMenu realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return ProxySupport.createDetachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
