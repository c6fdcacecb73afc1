package com.zalroria.asksjinja.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson conversions. Unlike the SDK's JsonUtils, parse errors reach the caller.
 */
public class FastjsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
