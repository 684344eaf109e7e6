// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the install's token and topic subscriptions.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

/** Gives one random token per process and records the topics subscribed to. */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final String ALPHANUMERIC =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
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
            SecureRandom random = new SecureRandom();
            StringBuilder t = new StringBuilder(64);
            for (int i = 0; i < 64; i++) {
                t.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
            }
            token = t.toString();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribed to topic " + topic);
        return Tasks.forResult(null);
    }
}
