/*
 * Reads and writes the app's single "config" preferences file. put picks the typed
 * SharedPreferences setter from the value's runtime class. get reads the raw stored value and
 * converts its string form when its type differs from the default's. The typed getters and putters
 * just route through these two.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储：整个应用共用一个 SharedPreferences 文件。
 * get 按默认值的类型返回；存的类型与默认值不同时按默认值的类型转换。
 */
public class SpUtils {

    private static final String FILE_NAME = "config";

    /**
     * Using the application context means any Context reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        // getAll lets the stored value be examined whatever type it was put as, which avoids the
        // ClassCastException a typed getter would throw.
        Object value = prefs(context).getAll().get(key);
        // A null default gives no type to convert to, so a stored value is returned as is through
        // an unchecked cast.
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : (T) value;
        }
        if (defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        // Conversion goes through the string form: an Integer 5 read with a "" default gives "5",
        // and a String "abc" read with a 0 default fails to parse and gives 0.
        String text = String.valueOf(value);
        try {
            if (defaultValue instanceof String) {
                return (T) text;
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(text);
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(text);
            } else if (defaultValue instanceof Boolean) {
                // Boolean.valueOf never throws; any text other than "true", in any case, gives
                // false.
                return (T) Boolean.valueOf(text);
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        // For default types not listed, such as Double, a stored value of another type always
        // returns the default.
        return defaultValue;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString text, so only a String default reads them
            // back.
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but get sees the new value at once.
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    /**
     * A stored Long read here is converted through its string; a value too large for int fails to
     * parse and gives the default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
