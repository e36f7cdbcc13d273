/*
 * Stores and reads values in one private preferences file named "app_prefs". The typed getter or
 * putter is chosen from the runtime type of the default or of the value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Typed get/put on the app's settings file; the default value's type picks the stored type. */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences p = prefs(context);
        // A null default, or one of an unlisted type, falls through to the string read, so a null
        // default yields null when the key is absent.
        if (defaultValue instanceof Boolean) return p.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return p.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return p.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return p.getFloat(key, (Float) defaultValue);
        // The set must hold strings. A key stored under a type other than the default's makes the
        // getter throw ClassCastException.
        if (defaultValue instanceof Set) return p.getStringSet(key, (Set<String>) defaultValue);
        return p.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Set) e.putStringSet(key, new HashSet<>((Set<String>) value));
        else e.putString(key, value == null ? null : value.toString());
        // apply updates the in-memory values at once and writes the file in the background,
        // without reporting failure.
        e.apply();
    }
}
