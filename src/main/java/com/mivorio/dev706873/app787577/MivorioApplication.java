package com.mivorio.dev706873.app787577;

import android.app.Application;

/**
 * Keeps the one application instance for code without a context, and starts the analytics
 * session.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(this, new SessionCallback());
    }
}
