package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.view.View;

/**
 * Picks the ad network to try when the current one shows nothing.
 */
public interface FallbackHandler {
    void resetFallbackIndex();

    void getNextFallbackNetwork(Activity preparingActivity, View rootView);
}
