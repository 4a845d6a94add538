// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

/**
 * Makes the maps and arrays that go to JavaScript.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
