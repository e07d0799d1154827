package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.view.MenuItem;

import java.util.Arrays;

final class AppConfig {
    /**
     * Position of the screen's class among its listed screens, or -1 if absent.
     */
    static int getCategoryId(MivorioActivity activity) {
        return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getSimpleName());
    }

    /**
     * Up finishes the screen. Every other item is left to the caller.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
