// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the install's token and topic subscriptions.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** Gives one random token per process and records the topics subscribed to. */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The install's token, made on first use. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            // Made anew in each process; a real FCM token survives restarts until it is deleted or
            // rotated.
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribed to topic " + topic);
        return Tasks.forResult(null);
    }
}
