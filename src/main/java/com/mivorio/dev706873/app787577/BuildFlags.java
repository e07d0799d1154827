/*
 * Build-time switches and the app's share intent. The wallpaper flag is a constant false.
 */
package com.mivorio.dev706873.app787577;

import android.content.Context;
import android.content.Intent;

final class BuildFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }

    /**
     * A chooser that shares the app's store link as text.
     */
    static Intent createShareIntent(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + context.getPackageName());
        return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
    }
}
