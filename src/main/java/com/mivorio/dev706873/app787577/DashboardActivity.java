/*
 * A base screen that, on creation, either hides the action bar or finds where its own class stands
 * among the names from getActivityClasses(). It then attaches an ad when the subclass allows it
 * and starts ad loading. Its options menu inflates the dashboard menu and adds a share item. Share
 * launches the intent built by BuildFlags; other items go first to AppConfig.handleMenuItem and
 * then to the superclass. Subclasses control the action bar and the ad layout through the two
 * abstract hooks.
 */
package com.mivorio.dev706873.app787577;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Stays -1 until resolved, and is only resolved when the action bar is shown, so a subclass
     * with a hidden bar keeps -1.
     */
    int matchIndex = -1;

    private ImageView backgroundImageView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isActionBarHidden()) {
            android.support.v7.app.ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else if (matchIndex == -1) {
            // Position of this activity among the listed activity names, or -1 if absent
            String[] activityNames = getActivityClasses();
            // List entries are names relative to the app package, so the package plus a dot is
            // prefixed before comparing; with package "a.b" the entry "Main" matches class
            // "a.b.Main".
            String fullName = getClass().getName();
            String pkg = getPackageName() + ".";
            matchIndex = -1;
            for (int i = 0, n = activityNames.length; i < n; ++i) {
                if (fullName.equals(pkg + activityNames[i])) {
                    matchIndex = i;
                    break;
                }
            }
        }

        if (isAdLayoutEnabled()) {
            // The layout must hold a view with id contentAdLayout that is a LinearLayout, or the
            // cast fails.
            AdLoader.attachAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
        }

        // Ad loading starts whether or not an ad view was attached above.
        AdLoader.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the inflated menu, with no group and no explicit
        // order.
        MenuItem miShare = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (miShare != null) {
            miShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            miShare.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImageView != null) {
            backgroundImageView.setImageDrawable(null);
            backgroundImageView.setBackgroundDrawable(null);
            backgroundImageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = true;
        switch (item.getItemId()) {
        case R.id.share:
            // A share selection is always reported as handled.
            startActivity(BuildFlags.createShareIntent(this));
            break;

        default:
            // Short-circuit: the superclass sees the item only when AppConfig.handleMenuItem
            // returns false.
            isProcessed = AppConfig.handleMenuItem(this, item)
                    || super.onOptionsItemSelected(item);
            break;
        }
        return isProcessed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected abstract boolean isAdLayoutEnabled();

    protected abstract boolean isActionBarHidden();
}
