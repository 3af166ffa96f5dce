/*
 * Stores, reads and checks the login token in the app's shared preferences.
 */
package com.ralrarel;

import android.text.TextUtils;

import com.ralrarel.utils.SpUtils;

/**
 * The login state: the token the server gave at login, kept in SpUtils' preferences.
 */
public class UserUtils {

    private static final String KEY_TOKEN = "token";

    public static void login(String token) {
        SpUtils.getInstance().put(KEY_TOKEN, token);
    }

    public static String getToken() {
        // Returns "" when no token has been saved, so isLogin is false before the first login.
        return SpUtils.getInstance().getSharedPreferences().getString(KEY_TOKEN, "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
}
