/*
 * Wraps the private preferences file named by NAME behind one shared instance.
 */
package com.ralrarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrarel.base.BaseApplication;

/**
 * The app's shared preferences.
 */
public class SpUtils {

    private static final String NAME = "zzdriver";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences() {
        // Looked up from the application context on every call, so it needs
        // BaseApplication.onCreate to have run.
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Float or Boolean; anything else is stored as its string form. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // A String falls through to the last branch, and so does a Double, so 1.5 is stored as
        // "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is written as a null String, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read right after put sees the new value.
        editor.apply();
    }

    public boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }
}
