// Stand-in for Google Analytics for Firebase's FirebaseAnalytics: logs what it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Writes the user id and each event to the log (tag "FirebaseAnalytics"). */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId: " + id);
    }

    public void logEvent(String name, Bundle params) {
        // Events are only logged here; the real client also checks names and parameters and
        // uploads the events to Analytics.
        Log.i(TAG, "logEvent: " + name + " " + params);
    }

    /** Names of event parameters. */
    public static final class Param {
        public static final String METHOD = "method";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }

    /** Names of events. */
    public static final class Event {
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String SHARE = "share";

        private Event() {
        }
    }
}
