/*
 * Settings for the home screen: its dashboard layout, the app name as title, the section list from
 * a string array, an ad layout and a visible action bar.
 */
package com.mivorio.dev706873.app787577;

/**
 * The launcher screen: lists the app's sections.
 */
public class HomeActivity extends DashboardActivity {

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isHomeActivity() {
        // This turns off the Up arrow in setupActionBar unless isDetailActivity is also true. It
        // also makes onDestroy end the analytics session when this screen finishes.
        return true;
    }

    @Override
    protected boolean isAdLayoutEnabled() {
        return true;
    }

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }
}
