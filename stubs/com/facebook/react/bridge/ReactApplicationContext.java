// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react.bridge;

import android.content.Context;

/**
 * The application-wide React context.
 */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
