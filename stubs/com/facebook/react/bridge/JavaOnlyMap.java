// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * A WritableMap kept as a plain Java map, in insertion order.
 */
public class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
