/*
 * Matches a value's runtime type to the SharedPreferences getter or putter. Integer and Boolean
 * keep their types, and everything else is handled as a string. Writes use apply, so they reach
 * memory at once and disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to named SharedPreferences files. The default value's type picks the stored type.
 */
public final class SpUtils {

    private SpUtils() {
    }

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default lands here and returns null for an absent key; any other non-String
        // default, such as a Long, throws ClassCastException on this cast.
        return preferences.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
