/*
 * Ad network stub: never ready, prepare and showInGroup return false without using their
 * arguments, and getViewId returns 0.
 */
package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad network that does nothing.
 */
public final class NoOpNetworkSix extends AdNetwork {
    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean prepare(Activity activity, View containerView) {
        return false;
    }

    @Override
    public boolean showInGroup(Activity activity, ViewGroup container, int priority) {
        // Ignores the container and priority, so nothing is ever added to the view group.
        return false;
    }

    @Override
    protected int getViewId() {
        return 0;
    }
}
