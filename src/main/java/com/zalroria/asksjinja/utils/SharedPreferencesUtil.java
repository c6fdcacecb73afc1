/*
 * Keeps one process-wide wrapper around the private preference file "SHARED_DATA", created lazily
 * with double-checked locking. setValue picks the editor method from the value's runtime type and
 * commits each write at once, while getValue picks the getter from the default value's type and
 * falls back to the default when the stored type does not match. remove and clearAllValue also
 * commit immediately.
 */
package com.zalroria.asksjinja.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {

    /**
     * volatile lets the double-checked locking in getSharedInstance publish a fully built instance
     * to other threads.
     */
    private static volatile SharedPreferencesUtil sharedPreferenceUtil;
    private SharedPreferences sharedPreferences = null;
    /**
     * One editor is obtained in the constructor and reused by every write, remove and clear.
     */
    private SharedPreferences.Editor editor = null;
    private final String fileName = "SHARED_DATA";

    /*
     * 构造函数
     *
     * */
    private SharedPreferencesUtil(Context mContext) {
        this.sharedPreferences = mContext.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    /*
     * 取得单例对象
     *
     * */
    public static SharedPreferencesUtil getSharedInstance(Context context) {
        if (sharedPreferenceUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sharedPreferenceUtil == null) {
                    // If the first call passes a null context, no instance is made and null is
                    // returned; once one exists, later calls return it whatever context they pass.
                    if (context != null) {
                        sharedPreferenceUtil = new SharedPreferencesUtil(context);
                    }
                }
            }
        }
        return sharedPreferenceUtil;
    }

    /*
     * 将值保存在SharedPreferences中
     *
     * */
    public void setValue(String key, Object object) {
        // An empty key or a null value is silently ignored, so storing null cannot delete a key;
        // use remove for that.
        if (TextUtils.isEmpty(key) || this.editor == null || object == null) {
            return;
        }
        if (object instanceof String) {
            this.editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            this.editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            this.editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            this.editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            this.editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 is saved as "1.5"
            // and can be read back only with a String default.
            this.editor.putString(key, object.toString());
        }
        // commit writes synchronously, and its boolean result is not checked.
        this.editor.commit();
    }

    /*
     * 根据key取得相响应的值
     *
     * */
    public Object getValue(String key, Object defaultobject) {
        // A null key or null default returns null, not a default value.
        if (key == null || defaultobject == null) {
            return null;
        }
        Object value;
        try {
            if (defaultobject instanceof String) {
                value = this.sharedPreferences.getString(key, (String) defaultobject);
            } else if (defaultobject instanceof Integer) {
                value = this.sharedPreferences.getInt(key, (Integer) defaultobject);
            } else if (defaultobject instanceof Boolean) {
                value = this.sharedPreferences.getBoolean(key, (Boolean) defaultobject);
            } else if (defaultobject instanceof Float) {
                value = this.sharedPreferences.getFloat(key, (Float) defaultobject);
            } else if (defaultobject instanceof Long) {
                value = this.sharedPreferences.getLong(key, (Long) defaultobject);
            } else {
                // For a default of any other type the stored string is returned, or null when the
                // key is absent; the default itself is not used then.
                value = this.sharedPreferences.getString(key, null);
            }
        } catch (Exception e) {
            // SharedPreferences getters throw ClassCastException when the stored type differs,
            // e.g. an Integer read with a String default, and that case returns the default
            // instead.
            value = defaultobject;
        }
        return value;
    }

    /*
     * 根据key删除相应的值
     *
     * */
    public void remove(String key) {
        if (this.editor == null || TextUtils.isEmpty(key)) {
            return;
        }
        this.editor.remove(key);
        this.editor.commit();
    }

    /*
     * 删除所有的值
     *
     * */
    public void clearAllValue() {
        if (this.editor == null) {
            return;
        }
        this.editor.clear();
        this.editor.commit();
    }

    /*
     * 根据key判断值是否存在
     *
     * */
    public Boolean containKey(String key) {
        // Reports false instead of throwing when no preferences object exists.
        if (this.sharedPreferences == null) {
            return false;
        }
        return this.sharedPreferences.contains(key);
    }

    /*
     * 返回所有的数据
     *
     * */
    public Map<String, ?> getAllKeyValue() {
        if (this.sharedPreferences == null) {
            // A fresh empty map stands in when no preferences object exists, so callers never
            // receive null.
            return new HashMap<>();
        }
        return this.sharedPreferences.getAll();
    }
}
