/*
 * Base type for each ad network. Subclasses report readiness, prepare and show their view in a
 * container, and give that view's id, and they override only the lifecycle hooks they need.
 */
package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network. The lifecycle hooks do nothing unless a network needs them.
 */
public abstract class AdNetwork {
    /**
     * The handler asked for another network when this one shows nothing. AdLoader sets it on the
     * primary network.
     */
    FallbackHandler manager;
    boolean active;

    protected abstract boolean isReady();

    protected abstract boolean prepare(Activity activity, View containerView);

    public abstract boolean showInGroup(Activity activity, ViewGroup container, int priority);

    protected abstract int getViewId();

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    protected void onDestroy(Activity activity) {
    }
}
