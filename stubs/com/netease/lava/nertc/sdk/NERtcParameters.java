// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): typed settings for the RTC engine.
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcParameters {
    public static final class Key<T> {
        private final String name;

        Key(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }

    public static final Key<Boolean> KEY_AUTO_SUBSCRIBE_AUDIO = new Key<>("auto_subscribe_audio");

    private final Map<Key<?>, Object> values = new HashMap<>();

    public <T> void set(Key<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) values.get(key);
    }

    public void setAll(NERtcParameters other) {
        values.putAll(other.values);
    }
}
