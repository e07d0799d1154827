package com.mivorio.dev706873.app787577;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics tracking abstraction.
 */
public final class AnalyticsTracker {
    /**
     * Track a page view event.
     *
     * @param activityType Type identifier for the activity being viewed
     */
    public static void trackPageView(String activityType) {
        // Only track if Flurry is enabled
        if (com.flurry.android.a.a()) {
            // Each call builds a new map. package_name is always set, and activity_type only when
            // one is given.
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev706873.app787577");
            // A null or empty activityType is left out, so the event then holds only package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", params);
        }
    }

    /**
     * Check if analytics tracking is enabled.
     *
     * @return true if analytics is enabled
     */
    public static boolean isFlurryEnabled() {
        return com.flurry.android.a.a();
    }

    /**
     * End the current analytics session.
     */
    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    /**
     * Track a banner ad event.
     */
    public static void trackBannerAd() {
        // Uses the same guard as trackPageView, and the banner event carries only the package
        // name.
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev706873.app787577");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
