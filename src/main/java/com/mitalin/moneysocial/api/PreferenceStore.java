/*
 * One instance holds the SharedPreferences file named by PREFS_NAME, and getInt and putInt read
 * and write ints in it.
 */
package com.mitalin.moneysocial.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store over SharedPreferences. init must run before any other call.
 */
public class PreferenceStore {
    private static final String PREFS_NAME = "preference_store";

    private static final PreferenceStore instance = new PreferenceStore();

    private SharedPreferences preferences;

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Until this runs, preferences is null, so getInt and putInt would throw.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
