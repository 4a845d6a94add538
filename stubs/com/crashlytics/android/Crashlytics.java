// Stand-in for the Crashlytics crash-reporting kit (not served): it keeps what it is given and
// reports nowhere. See README.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private static Crashlytics sInstance;
    private static String sUserIdentifier;

    public final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return sInstance;
    }

    public static void setUserIdentifier(String identifier) {
        sUserIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return sUserIdentifier;
    }

    public static class Builder {
        private CrashlyticsCore mCore;

        public Builder core(CrashlyticsCore core) {
            mCore = core;
            return this;
        }

        public Crashlytics build() {
            sInstance = new Crashlytics(mCore);
            return sInstance;
        }
    }
}
