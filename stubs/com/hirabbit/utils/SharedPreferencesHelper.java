package com.hirabbit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small replacement for the studio's preferences helper, which is not here, over Android's
 * SharedPreferences. decryptPassword decodes nothing: it hands back what it is given.
 */
public class SharedPreferencesHelper {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String decryptPassword(String encrypted) {
        return encrypted;
    }
}
