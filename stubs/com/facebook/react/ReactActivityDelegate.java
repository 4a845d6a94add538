// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Starts the React application of an activity: the host's context, then the launch options that
 * the root component receives as its properties.
 */
public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private Bundle mAppProperties;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    void loadApp() {
        ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager()
                .createReactContext();
        mAppProperties = getLaunchOptions();
        System.out.println("[react] started " + mMainComponentName + " with " + mAppProperties);
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
