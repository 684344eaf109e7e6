// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: logs the user id and custom keys.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Writes what crash reports would be tagged with to the log (tag "FirebaseCrashlytics"). */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "setUserId: " + identifier);
    }

    /**
     * Only the String form exists here; the real class also has boolean, int, long, float and
     * double overloads.
     */
    public void setCustomKey(String key, String value) {
        Log.i(TAG, "setCustomKey: " + key + " = " + value);
    }
}
