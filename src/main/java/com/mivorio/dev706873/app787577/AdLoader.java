package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Banner and interstitial ads for the screens: the primary network first, then the fallbacks.
 */
final class AdLoader {
    private static final FallbackNetworkManager fallbackManager = new FallbackNetworkManager();
    private static final PrimaryAdNetwork primaryNetwork = new PrimaryAdNetwork();
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    static {
        primaryNetwork.manager = fallbackManager;
    }

    /**
     * Shows the primary network's banner in layout. When it shows nothing, the next fallback
     * network is prepared and the layout is hidden.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        registerAudioReceiver(activity);
        if (primaryNetwork.showInGroup(activity, layout, 0)) {
            AnalyticsTracker.trackBannerAd();
        } else {
            fallbackManager.resetFallbackIndex();
            fallbackManager.getNextFallbackNetwork(activity, layout);
            layout.setVisibility(View.GONE);
        }
    }

    static void load(MivorioActivity activity, LinearLayout layout) {
        if (activity.showsAds()) {
            loadBanner(activity, layout, AdSettings.Placement.CONTENT);
        } else {
            registerAudioReceiver(activity);
            layout.setVisibility(View.GONE);
        }
    }

    static void attachAd(Activity activity, LinearLayout layout) {
        loadBanner(activity, layout, AdSettings.Placement.CONTENT);
    }

    static void start() {
        if (!interstitial.isLoaded()) {
            interstitial.load();
        }
    }

    static void onInterstitialDone() {
        start();
    }

    static void showInterstitial(Runnable runnable) {
        interstitial.showInterstitial(runnable);
    }

    /**
     * Registered once per application context, for the action the receiver checks.
     */
    private static void registerAudioReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        if (InterstitialHelperBase.appContext != appContext) {
            InterstitialHelperBase.appContext = appContext;
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            appContext.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        }
    }
}
