// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: defaults from XML, server values set in-process.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values come from the active config (the server's values as of the last fetchAndActivate),
 * else from the defaults, else "" or 0. The server's values are set with setServerValue.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> SERVER = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    /**
     * Starts empty in each process; Firebase keeps the activated config on disk across restarts.
     */
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Sets a value on the server side, as from a console; a null value removes the key. */
    public static void setServerValue(String key, String value) {
        synchronized (SERVER) {
            if (value == null) {
                SERVER.remove(key);
            } else {
                SERVER.put(key, value);
            }
        }
    }

    /** Every fetch reaches the server here, so the minimum fetch interval changes nothing. */
    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of an XML resource in defaultsMap form. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser =
                     ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        parsed.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(parsed);
        return Tasks.forResult(null);
    }

    /** Makes the server's values the active ones; true when the active values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (SERVER) {
            // Read straight from SERVER; Firebase fetches over the network, serves cached values
            // within the minimum fetch interval, and fails when the fetch cannot complete.
            fetched = new HashMap<>(SERVER);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** The active value as a number, else the default's, else 0. */
    public synchronized long getLong(String key) {
        Long value = parseLong(active.get(key));
        if (value == null) {
            value = parseLong(defaults.get(key));
        }
        return value == null ? 0 : value;
    }

    private static Long parseLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
