// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * A WritableArray kept as a plain Java list.
 */
public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushMap(WritableMap map) {
        add(map);
    }
}
