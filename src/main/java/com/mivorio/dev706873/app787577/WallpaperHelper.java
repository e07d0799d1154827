/*
 * Asks the package manager whether any app handles an image "Set as" intent or the wallpaper
 * picker, and opens that picker. It reaches the package manager through the application instance,
 * so MivorioApplication.onCreate must already have run.
 */
package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    /**
     * Whether some app takes an image through ACTION_ATTACH_DATA ("Set as").
     */
    static boolean supportsAttachData() {
        return handles(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether a wallpaper picker exists.
     */
    static boolean hasFallback() {
        return handles(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean handles(Intent intent) {
        // An empty match list means no activity handles the intent.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }
}
