/*
 * Base for interstitial ad helpers that defers a caller's action until the point chosen by
 * getInterstitialTiming: before show, on show, on close, or on close or failure. showInterstitial
 * stores the action, and subclasses report ad events through onInterstitialClosed and
 * onInterstitialFailed. Those paths run the action when the timing matches and tell AdLoader the
 * interstitial is done. The nested receiver records audio state from a broadcast into static
 * fields.
 */
package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Cleared after its first run, so a second trigger for the same show does nothing.
     */
    private Runnable pendingAction;
    static AudioItem currentAudio;
    static boolean awaitingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean enabled = true;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getInterstitialTiming();
    protected abstract boolean canShowInterstitial(Activity parent);
    protected abstract boolean isLoaded();
    protected abstract boolean isReady();
    protected abstract void load();

    /**
     * If the ad is not ready, the action runs at once. With BEFORE_SHOW it runs before the ready
     * check, and the later run does nothing because the action was already cleared. The return
     * value tells the caller whether an ad was ready.
     */
    public final boolean showInterstitial(Runnable runnable) {
        pendingAction = runnable;

        if (getInterstitialTiming() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        boolean readyResult = isReady();
        if (!readyResult || (getInterstitialTiming() == InterstitialTiming.ON_SHOW)) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        return readyResult;
    }

    protected void onDismissed() {
        // Nothing
    }

    protected final void onInterstitialClosed() {
        if ((getInterstitialTiming() == InterstitialTiming.ON_CLOSE) || (getInterstitialTiming() == InterstitialTiming.ON_CLOSE_OR_FAIL)) {
            runPendingAction();
        }

        AdLoader.onInterstitialDone();
    }

    protected final void onInterstitialFailed() {
        if (getInterstitialTiming() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }

        AdLoader.onInterstitialDone();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("".equals(intent.getAction()))) {
                String state = intent.getStringExtra("");
                AudioPlayer.State playerState = AudioPlayer.State.valueOf(state);
                switch (playerState) {
                    case Paused:
                        // Stores the item only while awaitingAudio is set, then clears the flag so
                        // later pause broadcasts do not overwrite it.
                        if (awaitingAudio) {
                            currentAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
