package com.dalretec.modellib.data.model;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;

/**
 * Remembers, per user, whether the "send a flower?" pop-up is wanted and when it was last
 * confirmed. The records are UserFlower rows of the default Realm, one per uid.
 */
public class FlowerPopInfo {

    /**
     * The stored record of this user, as an unmanaged copy, or null when there is none.
     */
    public static UserFlower getEntityById(String uid) {
        if (uid == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            UserFlower flower = realm.where(UserFlower.class).equalTo("uid", uid).findFirst();
            return flower == null ? null : realm.copyFromRealm(flower);
        } finally {
            realm.close();
        }
    }

    /**
     * Stores the record, replacing the one of the same uid if there is one.
     */
    public static void saveUserFlower(final UserFlower flower) {
        if (flower == null || flower.realmGet$uid() == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserFlower stored = realm.where(UserFlower.class).equalTo("uid", flower.realmGet$uid()).findFirst();
                    if (stored != null) {
                        stored.copyData(flower);
                    } else {
                        realm.insert(flower);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Whether the time (milliseconds since the epoch) falls on the same calendar day as date, in the
     * device's time zone.
     */
    public static boolean isSameDay(long time, Date date) {
        if (date == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time);
        Calendar second = Calendar.getInstance();
        second.setTime(date);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
