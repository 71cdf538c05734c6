package com.bralerix.runmoney.step.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the step data (today's count under its date, the plan, the coins) in one
 * SharedPreferences file. A value is read and written by the type of its default or value.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_date";
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        editor.apply();
    }

    public Object getParam(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return defaultObject;
    }
}
