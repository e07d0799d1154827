package com.mivorio.dev706873.app787577;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, page-view tracking and the ad networks' lifecycle.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    public abstract String[] getActivityClasses();

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean showsAds() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isNoneType() {
        return false;
    }

    /**
     * Screens of the "none" type have no background image.
     */
    protected int getThemeStyle() {
        return isNoneType() ? R.style.DetailOverrides_UnpinnedNoImage
                : R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        AnalyticsTracker.trackPageView(getActivityType());
    }

    protected void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(!isHomeActivity() || isDetailActivity());
        }
    }

    protected void initActivity() {
        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackNetworkManager.onResumeHook(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FallbackNetworkManager.onPauseHook(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FallbackNetworkManager.onDestroyHook(this);
        // Leaving the home screen ends the app's analytics session.
        if (isHomeActivity() && isFinishing()) {
            AnalyticsTracker.endSession();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return AppConfig.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class AdHelper {
        boolean isEnabled(Activity activity, String adType) {
            return !"none".equals(adType);
        }
    }

    static class ActivityHelper {
        /**
         * The "none" type is a screen without a background image.
         */
        boolean isType(Activity activity, String type) {
            return "none".equals(type);
        }
    }
}
