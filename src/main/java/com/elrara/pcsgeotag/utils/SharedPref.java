/*
 * Wraps one static SharedPreferences named after the package, with typed string and boolean
 * read/write overloads.
 */
package com.elrara.pcsgeotag.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one preferences file, so values such as userId and note_enabled last
 * across launches. init must run before read or write.
 */
public class SharedPref {
    /**
     * Null until init runs, so any read or write before that throws NullPointerException.
     */
    private static SharedPreferences mSharedPref;

    public static void init(Context context) {
        mSharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        mSharedPref.edit().putString(key, value).apply();
    }

    public static boolean read(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    public static void write(String key, boolean value) {
        mSharedPref.edit().putBoolean(key, value).apply();
    }
}
