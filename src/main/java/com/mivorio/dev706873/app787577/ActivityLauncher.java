package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    /**
     * Starts the screen through the interstitial, which decides whether it starts before, with or
     * after the ad.
     */
    static void start(final Activity activity, final Intent intent) {
        AdLoader.showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
