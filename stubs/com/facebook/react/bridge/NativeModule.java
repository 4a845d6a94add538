// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

/**
 * A native module that JavaScript reaches by its name.
 */
public interface NativeModule {
    String getName();
}
