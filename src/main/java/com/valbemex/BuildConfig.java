package com.valbemex;

/**
 * Generated class from project configuration.
 */
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.prodeltaprojects.prodeltadmsmobile";
    public static final int VERSION_CODE = 306;
    public static final String VERSION_NAME = "4.6.32";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
