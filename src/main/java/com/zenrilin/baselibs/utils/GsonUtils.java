package com.zenrilin.baselibs.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion with one shared Gson. The parsers return null for null, empty or malformed
 * input.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String gson2String(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gson2T(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Parses a JSON array into an ArrayList whose elements are of type cls.
     */
    public static <T> List<T> gson2List(String json, Class<T> cls) {
        try {
            Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Parses a JSON object into a map keyed by its member names. The values are left as Gson reads
     * untyped JSON (maps, lists, strings, doubles, booleans), whatever T the caller names.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> gson2Maps(String json) {
        try {
            Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            return (Map<String, T>) (Map<String, ?>) map;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * True when both objects serialise to the same JSON.
     */
    public static boolean sameContent(Object a, Object b) {
        return gson2String(a).equals(gson2String(b));
    }
}
