/*
 * Wraps one SharedPreferences file named SHARED_DATA with typed get and put, choosing the accessor
 * from the runtime type of the default or the value. The editor is created once in the constructor
 * and reused by every put.
 */
package app.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    public static PrefsStore instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("SHARED_DATA", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public Object get(String key, Object defaultValue) {
        // A null default returns null before any lookup, even if the key is stored.
        if (defaultValue == null) {
            return null;
        }
        try {
            if (defaultValue instanceof String) {
                return prefs.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            }
            // Any other default type reads the key as a string with no fallback, so an absent key
            // yields null.
            return prefs.getString(key, null);
        } catch (Exception e) {
        }
        // Reached when a getter throws, for example when the key holds a different type than the
        // default, so the caller gets its default back.
        return defaultValue;
    }

    public void put(String key, Object obj) {
        // Empty keys and null values are ignored and nothing is written.
        if (!TextUtils.isEmpty(key) && editor != null && obj != null) {
            if (obj instanceof String) {
                editor.putString(key, (String) obj);
            } else if (obj instanceof Integer) {
                editor.putInt(key, (Integer) obj);
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            } else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            } else {
                // Other types are stored as their toString text and read back only as strings.
                editor.putString(key, obj.toString());
            }
            // commit writes synchronously before put returns.
            editor.commit();
        }
    }
}
