/*
 * Wraps one app-private preferences file in a process-wide singleton. init builds the instance
 * from the application context and get hands it out, so init must run before any get. Every getter
 * returns the supplied default when the key is absent, and every write is committed asynchronously
 * through apply.
 */
package net.ralrivel.aedu.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的SharedPreferences读写
 */
public class SharedPreference {

    private static final String NAME = "aedu_shared_preference";
    private static SharedPreference instance;
    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new SharedPreference(context);
    }

    /**
     * Returns null until init has been called. Unlike init, it is not synchronized.
     */
    public static SharedPreference get() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value deletes the key instead of storing it, so a later getString returns the
        // caller's default.
        if (value == null) {
            remove(key);
            return;
        }
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
