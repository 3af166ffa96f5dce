/*
 * Offers JSON conversion through one shared instance whose two methods pass their arguments to
 * Convert unchanged.
 */
package com.ralrarel.utils;

import com.ralrarel.callbck.Convert;

/**
 * JSON to bean and back, with Convert's Gson.
 */
public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();

    public static GsonUtils gsonIntance() {
        return INSTANCE;
    }

    public <T> T gsonToBean(String json, Class<T> cls) {
        return Convert.fromJson(json, cls);
    }

    public String gsonToString(Object object) {
        return Convert.toJson(object);
    }
}
