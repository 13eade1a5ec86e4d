// Part of the Realm Java stand-in (the served Realm build needs its native library): the work behind
// the static methods of the generated proxy classes the checked-in proxy calls, done on the
// in-memory store by field name.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

final class ProxySupport {

    private ProxySupport() {
    }

    /**
     * The stored object for an object: itself when this Realm already stores it, otherwise a new
     * stored copy (update overwrites an object with the same primary key).
     */
    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache) {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        return realm.store.copyIn(object, update, new IdentityHashMap<Object, Object>());
    }

    /**
     * Stores a copy of the object unless the cache has it, and returns its row index.
     */
    static long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache, boolean update) {
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        realm.checkIfValid();
        realm.checkIfInTransaction();
        Object stored = realm.store.copyIn(object, update, new IdentityHashMap<Object, Object>());
        long rowIndex = realm.store.table(stored.getClass()).indexOf(stored);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    static <E extends RealmModel> E createDetachedCopy(E realmObject, int currentDepth, int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && currentDepth >= cached.minDepth) {
            @SuppressWarnings("unchecked")
            E object = (E) cached.object;
            return object;
        }
        E copy = RealmStore.copyOut(realmObject, currentDepth, maxDepth, new IdentityHashMap<Object, Object>());
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }

    static <E extends RealmModel> E createOrUpdateUsingJsonObject(Realm realm, Class<E> clazz, JSONObject json,
                                                                  boolean update) throws JSONException {
        E object = fromJson(clazz, json);
        realm.checkIfValid();
        realm.checkIfInTransaction();
        return realm.store.copyIn(object, update, new IdentityHashMap<Object, Object>());
    }

    static <E extends RealmModel> E createUsingJsonStream(Realm realm, Class<E> clazz, JsonReader reader)
            throws IOException {
        try {
            return realm.copyToRealm(fromJson(clazz, readObject(reader)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * An unmanaged object whose persisted fields are set from the keys of the same name.
     */
    static <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E object = Table.newObject(clazz);
        for (Field field : Table.persistedFields(clazz)) {
            String name = field.getName();
            if (!json.has(name)) {
                continue;
            }
            if (json.isNull(name)) {
                if (field.getType().isPrimitive()) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
                }
                RealmStore.write(field, object, null);
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (List.class.isAssignableFrom(type)) {
                JSONArray array = json.getJSONArray(name);
                Class<?> element = elementType(field);
                RealmList<Object> list = new RealmList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.isNull(i) ? null : jsonValue(element, array, i));
                }
                value = list;
            } else if (RealmModel.class.isAssignableFrom(type)) {
                value = fromJson(type, json.getJSONObject(name));
            } else {
                value = scalar(type, json, name);
            }
            RealmStore.write(field, object, value);
        }
        return object;
    }

    private static Object jsonValue(Class<?> element, JSONArray array, int i) throws JSONException {
        if (element != null && RealmModel.class.isAssignableFrom(element)) {
            return fromJson(element, array.getJSONObject(i));
        }
        JSONObject holder = new JSONObject();
        holder.put("v", array.get(i));
        return scalar(element == null ? String.class : element, holder, "v");
    }

    private static Object scalar(Class<?> type, JSONObject json, String name) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        }
        if (type == long.class || type == Long.class) {
            return json.getLong(name);
        }
        if (type == short.class || type == Short.class) {
            return (short) json.getInt(name);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) json.getInt(name);
        }
        if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        }
        if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        }
        if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        }
        if (type == Date.class) {
            return new Date(json.getLong(name));
        }
        return json.getString(name);
    }

    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) generic).getActualTypeArguments();
            if (arguments.length == 1 && arguments[0] instanceof Class) {
                return (Class<?>) arguments[0];
            }
        }
        return null;
    }

    private static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            json.put(name, readValue(reader));
        }
        reader.endObject();
        return json;
    }

    private static Object readValue(JsonReader reader) throws IOException, JSONException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return readObject(reader);
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
                return array;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            default:
                return reader.nextString();
        }
    }
}
