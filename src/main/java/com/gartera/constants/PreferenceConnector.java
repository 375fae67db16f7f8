/*
 * Each method reopens the same private preferences file by name, so a value written with
 * writeString or writeBoolean is read back by the matching read method under the same key.
 */
package com.gartera.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored values (login, user and tenant) in one private
 * SharedPreferences file.
 */
public class PreferenceConnector {

    private static final String PREF_NAME = "gartera_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defValue) {
        // defValue comes back when the key is absent; reading a key that was stored as another
        // type throws ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply() returns at once and writes to disk in the background; a read straight after
        // still sees the new value from the in-memory copy.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
