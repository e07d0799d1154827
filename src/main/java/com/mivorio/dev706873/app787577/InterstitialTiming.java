package com.mivorio.dev706873.app787577;

/**
 * When an interstitial runs the action it was shown for.
 */
final class InterstitialTiming {
    static final int BEFORE_SHOW = 0;
    static final int ON_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;
}
