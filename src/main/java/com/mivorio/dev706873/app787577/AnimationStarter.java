package com.mivorio.dev706873.app787577;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts an animation on a view, but only if the view still exists and is not gone.
 */
final class AnimationStarter implements Runnable{
    /**
     * The weak reference keeps a pending runnable from holding a removed view in memory.
     */
    private final WeakReference<View> mViewRef;
    private final Animation mAnimation;

    public AnimationStarter(View viewToAnimate, Animation animation){
        mViewRef = new WeakReference<View>(viewToAnimate);
        mAnimation = animation;
    }

    @Override
    public void run() {
        View viewToAnimate = mViewRef.get();
        // Skips when the view was collected or is GONE, but views that are only INVISIBLE still
        // animate.
        if (viewToAnimate != null && mAnimation != null && viewToAnimate.getVisibility() != View.GONE){
            viewToAnimate.startAnimation(mAnimation);
        }

    }
}
