package com.dalretec.modellib.data.model;

import io.realm.InitConfig_Config_LiveModeSecondaryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The secondary live mode of InitConfig_Config ("livemode_lower"), linked from it in Realm.
 * Nothing in the app reads it yet.
 */
public class InitConfig_Config_LiveModeSecondary extends RealmObject implements InitConfig_Config_LiveModeSecondaryRealmProxyInterface {

    public InitConfig_Config_LiveModeSecondary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
