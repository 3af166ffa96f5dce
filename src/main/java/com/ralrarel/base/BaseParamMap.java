/*
 * Builds the parameter map for API requests, seeded with the saved token.
 */
package com.ralrarel.base;

import android.text.TextUtils;

import com.ralrarel.UserUtils;

import java.util.HashMap;

/**
 * Request parameters; starts with the login token when there is one, so the server knows the driver.
 */
public class BaseParamMap extends HashMap<String, String> {

    public BaseParamMap() {
        String token = UserUtils.getToken();
        // When logged out, the map starts empty, with no token key at all.
        if (!TextUtils.isEmpty(token)) {
            put("token", token);
        }
    }
}
