// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react;

/**
 * An application that owns a {@link ReactNativeHost}.
 */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
