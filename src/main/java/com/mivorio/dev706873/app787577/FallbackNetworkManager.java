/*
 * Holds one static reference per ad network, shared by every instance, and forwards activity
 * resume, pause and destroy to each reference that is non-null. A static index drives fallback:
 * resetFallbackIndex sets it to 0, and each getNextFallbackNetwork call moves it forward and scans
 * slots up to FALLBACK_CAP. A picked network is linked to this manager, marked active and prepared
 * in the view found under the root by its id. With debugOverrideFallback false, the scan picks
 * nothing.
 */
package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the ad networks, forwards activity events to them and picks the next fallback network.
 */
public final class FallbackNetworkManager implements FallbackHandler {

    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = -1;
    private static int slotH = 0;
    private static int slotI = -1;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;
    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;
    private static int slotX = -1;

    private static final boolean debugOverrideFallback = false;

    private static final boolean ENABLE_FALLBACK = false;

    private static boolean sideStoreEnabled = false;

    /**
     * Evaluates to 9 whether the debug flag is true (max(1, 9)) or false (max(0, 9)), so the scan
     * stops once the index passes 9.
     */
    private static final int FALLBACK_CAP = Math.max((debugOverrideFallback ? 1 : 0), 9);

    /**
     * References stay null until assigned; in this class only networkFive is ever created, lazily
     * inside the debug branch of the scan.
     */
    private static PrimaryAdNetwork primaryNetwork;
    private static NoOpNetworkOne networkOne;
    private static AdNetworkTwo networkTwo;
    private static AdNetworkThree networkThree;
    private static AdNetworkFour networkFour;
    private static AdNetworkFive networkFive;
    private static NoOpNetworkSix networkSix;
    private static AdNetworkSeven networkSeven;
    private static NoOpNetworkEight networkEight;
    private static NoOpNetworkNine networkNine;
    private static AdNetworkTen networkTen;

    /**
     * Static, so every manager instance shares one position; it starts at 0 and is set only by
     * resetFallbackIndex and getNextFallbackNetwork.
     */
    private static int fallbackIndex;

    static void reserveHookOne() {}
    static void reserveHookTwo() {}
    static void reserveHookThree() {}

    /**
     * Forwards onResume to all ad networks that exist.
     */
    static void onResumeHook(Activity activity) {
        // Each reference is null-checked because a network exists only once created; the primary
        // network is told first, then networks one to ten in order.
        if (primaryNetwork != null) primaryNetwork.onResume(activity);
        if (networkOne != null) networkOne.onResume(activity);
        if (networkTwo != null) networkTwo.onResume(activity);
        if (networkThree != null) networkThree.onResume(activity);
        if (networkFour != null) networkFour.onResume(activity);
        if (networkFive != null) networkFive.onResume(activity);
        if (networkSix != null) networkSix.onResume(activity);
        if (networkSeven != null) networkSeven.onResume(activity);
        if (networkEight != null) networkEight.onResume(activity);
        if (networkNine != null) networkNine.onResume(activity);
        if (networkTen != null) networkTen.onResume(activity);
    }

    /**
     * Forwards onPause to all ad networks that exist.
     */
    static void onPauseHook(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onPause(activity);
        if (networkOne != null) networkOne.onPause(activity);
        if (networkTwo != null) networkTwo.onPause(activity);
        if (networkThree != null) networkThree.onPause(activity);
        if (networkFour != null) networkFour.onPause(activity);
        if (networkFive != null) networkFive.onPause(activity);
        if (networkSix != null) networkSix.onPause(activity);
        if (networkSeven != null) networkSeven.onPause(activity);
        if (networkEight != null) networkEight.onPause(activity);
        if (networkNine != null) networkNine.onPause(activity);
        if (networkTen != null) networkTen.onPause(activity);
    }

    /**
     * Forwards onDestroy to all ad networks that exist.
     */
    static void onDestroyHook(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onDestroy(activity);
        if (networkOne != null) networkOne.onDestroy(activity);
        if (networkTwo != null) networkTwo.onDestroy(activity);
        if (networkThree != null) networkThree.onDestroy(activity);
        if (networkFour != null) networkFour.onDestroy(activity);
        if (networkFive != null) networkFive.onDestroy(activity);
        if (networkSix != null) networkSix.onDestroy(activity);
        if (networkSeven != null) networkSeven.onDestroy(activity);
        if (networkEight != null) networkEight.onDestroy(activity);
        if (networkNine != null) networkNine.onDestroy(activity);
        if (networkTen != null) networkTen.onDestroy(activity);
    }

    /**
     * Resets the fallback index to 0.
     */
    @Override
    public void resetFallbackIndex() {
        // After this, the next getNextFallbackNetwork call starts its scan at index 1.
        fallbackIndex = 0;
    }

    /**
     * Finds the next network in the fallback order and prepares it in its view inside the root
     * view. Does nothing if no network or view is found.
     *
     * @param preparingActivity Activity object that is required per network to prepare for an ad.
     * @param rootView Topmost layout view.
     */
    @Override
    public void getNextFallbackNetwork(Activity preparingActivity, View rootView) {
        // Returning here leaves fallbackIndex unchanged, so a null root view does not use up a
        // fallback step.
        if (rootView == null) return;

        AdNetwork fallbackNetwork;
        int index = fallbackIndex + 1;
        // The index is saved before scanning, so every call with a root view advances
        // fallbackIndex by one even when nothing is found; after a reset the first call stores 1,
        // counts 1 to 10 and stops with no network.
        fallbackIndex = index;
        // Scan the remaining slots; only the debug slot yields a network
        while (true) {
            if (index > FALLBACK_CAP) {
                fallbackNetwork = null;
                break;
            }
            // With debugOverrideFallback false this test is always false and the loop only counts
            // up; when taken, it stores the index and creates networkFive once, reusing it
            // afterwards.
            if (debugOverrideFallback && index == -1) {
                fallbackIndex = index;
                if (networkFive == null) {
                    networkFive = new AdNetworkFive();
                }
                fallbackNetwork = networkFive;
                break;
            } else {
                index++;
            }
        }

        if (fallbackNetwork != null) {
            // The manager link and active flag are set before the view lookup, so a picked network
            // stays active even if its view is not found.
            fallbackNetwork.manager = this;
            fallbackNetwork.active = true;
        }

        if (fallbackNetwork != null) {
            // The view is looked up by the network's own id under rootView; the boolean that
            // prepare returns is not checked.
            View adNetworkView = ViewUtils.findView(rootView, fallbackNetwork.getViewId());
            if (adNetworkView != null) {
                fallbackNetwork.prepare(preparingActivity,adNetworkView);
                return;
            }
        }
    }
}
