/*
 * Application subclass that publishes its context statically and wires up activity tracking at
 * startup.
 */
package com.ralrarel.base;

import android.app.Application;
import android.content.Context;

import com.ralrarel.manager.AppActivityManager;

/**
 * Keeps the application context for code without one and registers the activity stack.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils and ToastUtils read this context, so they work only after this line has run.
        context = getApplicationContext();
        // Registered before any activity exists, so every activity of the process passes through
        // the stack.
        registerActivityLifecycleCallbacks(AppActivityManager.getInstance());
    }
}
