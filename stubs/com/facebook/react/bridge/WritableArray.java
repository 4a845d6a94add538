// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

/**
 * An array handed to JavaScript.
 */
public interface WritableArray {
    void pushMap(WritableMap map);
}
