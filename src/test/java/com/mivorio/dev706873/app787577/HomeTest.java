/*
 * Drives the home screen, the gallery index and the photo viewer under Robolectric, mostly built
 * to resumed with setup() and inspected through shadows. It checks the home list and its click,
 * the share chooser, Up navigation, analytics log lines, ad visibility and ad lifecycle calls, the
 * audio receiver, Glide's decode format and the list's adapter release. The analytics and ad tests
 * read or replace static state.
 */
package com.mivorio.dev706873.app787577;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The screens the loops walk, in this order; the expected ad call list holds one resume,
     * pause, destroy triple per entry, so it must grow with this list.
     */
    private static final List<Class<? extends MivorioActivity>> SCREENS =
            Arrays.asList(HomeActivity.class, Gallery147372.class, Gallery147372_Content.class);

    @Test
    public void homeListsTheGalleryAndTappingItStartsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler);
        // setup() has laid out the list, so its single child is the one row bound; the click must
        // start the index screen, read from the shadow's queue of started activities.
        assertEquals(1, list.getChildCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Gallery", row.getText().toString());

        row.performClick();
        assertEquals(Gallery147372.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeSharesTheAppsStoreLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(shadowOf(home).getOptionsMenu().findItem(R.id.share).getIcon());
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as its EXTRA_INTENT, and the text must be the store
        // link built from the app's package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("market://details?id=com.mivorio.dev706873.app787577",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upFinishesTheScreensBelowHome() {
        for (Class<? extends MivorioActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            // Up counts as enabled exactly when the display options carry DISPLAY_HOME_AS_UP; the
            // screen's simple name is the assertion message, so a failure names the screen.
            boolean up = (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
            assertEquals(screen.getSimpleName(), screen != HomeActivity.class, up);
            if (up) {
                shadowOf(activity).clickMenuItem(android.R.id.home);
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void analyticsSessionLogsPageViewsUntilHomeFinishes() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Robolectric.buildActivity(Gallery147372.class).setup();
        Robolectric.buildActivity(Gallery147372_Content.class).setup();
        // The log is read once while home's session is active, giving a fixed baseline for the
        // comparison after home is destroyed.
        String log = analyticsLog();
        assertTrue(log, log.contains("package_name=com.mivorio.dev706873.app787577\n"));
        assertTrue(log, log.contains("app_launch {package_name=com.mivorio.dev706873.app787577}"));
        for (String type : new String[] {"Dashboard", "Photo Index", "Photo"}) {
            // (?s) lets .* cross lines while [^\n]* keeps the match inside one event line, and
            // [,}] requires the value to end there, so Photo matches activity_type=Photo} but not
            // activity_type=Photo Index.
            assertTrue(log, log.matches("(?s).*page_view \\{[^\n]*activity_type=" + type + "[,}].*"));
        }

        // Finishing and destroying home ends the session, so a gallery opened afterwards must add
        // no line.
        home.get().finish();
        home.destroy();
        Robolectric.buildActivity(Gallery147372.class).setup();
        assertEquals(log, analyticsLog());
    }

    /**
     * Each message under the Analytics tag is followed by a newline, which lets the contains
     * checks above pin a property to the end of its line.
     */
    private static String analyticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void adsStayHiddenWhileTheFallbacksAreAskedAndLifecycleReachesTheNetworks() throws Exception {
        // Both fields are private statics reached by reflection: primaryNetwork is swapped for one
        // that records lifecycle calls, and fallbackIndex is preset so the test can see whether a
        // screen reset it.
        Field primary = FallbackNetworkManager.class.getDeclaredField("primaryNetwork");
        Field index = FallbackNetworkManager.class.getDeclaredField("fallbackIndex");
        primary.setAccessible(true);
        index.setAccessible(true);
        final List<String> calls = new ArrayList<>();
        primary.set(null, new PrimaryAdNetwork() {
            @Override
            protected void onResume(Activity activity) {
                calls.add("resume");
            }

            @Override
            protected void onPause(Activity activity) {
                calls.add("pause");
            }

            @Override
            protected void onDestroy(Activity activity) {
                calls.add("destroy");
            }
        });
        try {
            for (Class<? extends MivorioActivity> screen : SCREENS) {
                // A screen that tries a banner leaves the index at 1, so presetting 5 tells the
                // two kinds of screen apart.
                index.set(null, 5);
                ActivityController<? extends MivorioActivity> controller = Robolectric.buildActivity(screen).setup();
                assertEquals(View.GONE, controller.get().findViewById(R.id.contentAdLayout).getVisibility());
                // The index screen shows no ads, so it tries no banner and asks no fallback.
                assertEquals(screen == Gallery147372.class ? 5 : 1, index.get(null));
                controller.pause().stop().destroy();
            }
        } finally {
            // Runs even when an assertion fails, so the recording network is not left in the
            // static field.
            primary.set(null, null);
        }
        assertEquals(Arrays.asList("resume", "pause", "destroy", "resume", "pause", "destroy",
                "resume", "pause", "destroy"), calls);
    }

    @Test
    public void audioReceiverStoresAPausedItemOnlyWhileAwaited() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AudioItem item = new AudioItem();
        // The helper's audio state is static; idling the main looper delivers the broadcast before
        // the check, and with awaitingAudio false the item must stay.
        InterstitialHelperBase.currentAudio = item;
        InterstitialHelperBase.awaitingAudio = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(item, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.awaitingAudio = true;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        // The one extra name holds the state, so the item read under it is null.
        assertNull(InterstitialHelperBase.currentAudio);
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void glideFindsTheModuleAndDecodesArgb8888() throws Exception {
        // getDecodeFormat is private, so it is read by reflection from the Glide instance built
        // for the test application.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void listDropsItsAdapterWhenTheScreenIsLeft() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView list = (RecyclerView) home.get().findViewById(R.id.recycler);
        // The same list reference is kept, so the check after destroy reads the view of the screen
        // that was left.
        assertNotNull(list.getAdapter());
        home.pause().stop().destroy();
        assertNull(list.getAdapter());
    }
}
