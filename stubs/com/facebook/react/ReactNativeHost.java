// Stand-in for React Native's host (com.facebook.react), which can't run on the JVM: see README.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Holds the application's instance manager, made from the packages that the application lists.
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();
}
