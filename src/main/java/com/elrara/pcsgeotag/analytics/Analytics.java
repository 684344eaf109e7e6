/*
 * Thin static wrappers that pass a user id, or a named event with its Bundle of parameters, to the
 * FirebaseAnalytics instance of the given context.
 */
package com.elrara.pcsgeotag.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    public static void setUserId(Context context, String userId) {
        FirebaseAnalytics.getInstance(context).setUserId(userId);
    }

    public static void log_event(Context context, String event_name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event_name, params);
    }
}
