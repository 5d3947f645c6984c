/*
 * Wraps one private SharedPreferences file named settings, storing and reading values by key; the
 * Java type of the passed object picks the typed accessor. Every method opens the file anew from
 * the given activity, so all callers share the same stored values.
 */
package com.lorralor;

import android.app.Activity;
import android.content.SharedPreferences;

public class SPHelper {

    /**
     * A value of another type, or null, matches no branch, and apply then commits an empty edit.
     * apply writes to disk asynchronously, but later reads through the same preferences see the
     * new value at once.
     */
    static void createSP(Activity activity, String key, Object value) {
        SharedPreferences sp = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        if (value instanceof String) {
            ed.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            ed.putInt(key, (int) value);
        }
        if (value instanceof Boolean) {
            ed.putBoolean(key, (boolean) value);
        }
        if (value instanceof Float) {
            ed.putFloat(key, (float) value);
        }
        if (value instanceof Long) {
            ed.putLong(key, (long) value);
        }
        ed.apply();
    }

    /**
     * Only the runtime type of the third argument counts. A missing key yields "", 0, false, 0f or
     * 0L whatever value was passed, so readSP(act, "consent", true) returns false when unset. A
     * null or other-typed argument returns null.
     */
    static Object readSP(Activity activity, String key, Object object) {
        SharedPreferences sp = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        Object defaultResult = null;
        if (object instanceof String) {
            defaultResult = sp.getString(key, "");
        }
        if (object instanceof Integer) {
            defaultResult = sp.getInt(key, 0);
        }
        if (object instanceof Boolean) {
            defaultResult = sp.getBoolean(key, false);
        }
        if (object instanceof Float) {
            defaultResult = sp.getFloat(key, 0);
        }
        if (object instanceof Long) {
            defaultResult = sp.getLong(key, 0);
        }
        return defaultResult;
    }

    static boolean isPremium(Activity activity) {
        return (boolean) readSP(activity, "premium", false);
    }

    public static void deleteSP(Activity activity, String key) {
        SharedPreferences sp = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void deleteAllSP(Activity activity, String key) {
        SharedPreferences sp = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
