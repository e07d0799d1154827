// Stand-in for an interstitial ad SDK, which can't be had here: never loaded or ready, so the
// action it is shown for runs at once.
package com.mivorio.dev706873.app787577;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getInterstitialTiming() {
        return InterstitialTiming.ON_CLOSE;
    }

    @Override
    protected boolean canShowInterstitial(Activity parent) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
        // No ad service to ask.
    }
}
