package com.bralerix.runmoney.util;

import android.content.Context;

/**
 * A boolean flag under a key in the SharedPreferences file of the given name.
 */
public class PreferenceHelper {

    public static boolean get(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void put(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
