/*
 * Wraps fastjson serialization and parsing so that failures are logged under tag "c" and returned
 * as null instead of thrown.
 */
package app.pay.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static final String TAG = "c";

    public static String toJson(Object src) {
        try {
            return JSON.toJSONString(src);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return null;
    }

    public static <T> T parseJson(String src, Class<T> clazz) {
        // A null result can mean null input, which is never parsed, malformed JSON or a type
        // mismatch.
        if (src != null) {
            try {
                return JSON.parseObject(src, clazz);
            } catch (Exception e) {
                Log.i(TAG, e.toString());
            }
        }
        return null;
    }
}
