package com.mivino.Common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

/**
 * The app's stored settings, over SharedPreferences. initialize() must run first; it takes the
 * director's activity as the context.
 */
public class SharedPref {
    private static SharedPreferences prefs;

    public static void initialize() {
        prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** A stored number reads as true when it is not 0. */
    public static boolean getBooleanValue(String key, boolean defValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return prefs.getBoolean(key, defValue);
    }

    /** A stored boolean reads as 1 or 0. */
    public static int getIntValue(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return prefs.getInt(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** Stores a Boolean, Integer, Float, Long or String under its own type; other values are ignored. */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        editor.apply();
    }
}
