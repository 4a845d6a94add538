// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * An activity whose content is a React application. As in React Native, the application starts on
 * the main thread once onCreate has returned.
 */
public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = createReactActivityDelegate();
        new Handler(Looper.getMainLooper()).post(mDelegate::loadApp);
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    protected String getMainComponentName() {
        return null;
    }

    public ReactActivityDelegate getReactActivityDelegate() {
        return mDelegate;
    }
}
