/*
 * Robolectric tests of the gallery: the index grid of thumbnails, the paged viewer, caption
 * toggling, image down-sampling and caching, and sharing. The helpers open either screen with
 * image tasks made to decode on the calling thread, then idle the main looper so results land
 * before any assertion. Expected images are decoded from the same asset folder the screens read,
 * so the tests compare what is shown with what the files hold. TextureLimits is static and shared,
 * so a test that sets it resets it afterwards.
 */
package com.mivorio.dev706873.app787577;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * NATIVE graphics mode makes BitmapFactory decode real pixels and sizes, which the pixel and
 * dimension checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The asset folder of the gallery photos. FileAssetProviderTest reuses it to build provider
     * paths.
     */
    static final String FOLDER = "Gallery147372/gallery_787577_706873_147372/";
    /**
     * Titles in display order. Their lower-case forms name the thumbnail assets, so "Red" gives
     * red_thumb.jpg.
     */
    private static final String[] TITLES = {"Red", "Green", "Blue"};

    /** The image tasks' background work runs when started; idling delivers their results. */
    static void loadImagesOnTheMainLooper() {
        // Runs each task's background part inside execute() on the calling thread, so only
        // onPostExecute waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    static Gallery147372 openIndex() {
        loadImagesOnTheMainLooper();
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        Gallery147372 index = Robolectric.buildActivity(Gallery147372.class).setup().get();
        // Idling runs the queued onPostExecute calls, so images are set before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    static ActivityController<Gallery147372_Content> openViewer(Integer position) {
        loadImagesOnTheMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery147372_Content.class);
        // Null leaves the extra out, to check the viewer's default page.
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        ActivityController<Gallery147372_Content> viewer =
                Robolectric.buildActivity(Gallery147372_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    static View page(Gallery147372_Content viewer, int position) {
        // Reads a page through the adapter's own record of created fragments, so only pages the
        // pager has built can be reached.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /** A context menu item as a long press builds it on view. */
    static MenuItem longPressItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // Returns the first item in the given group, or null when the screen added none to it.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private static void assertShows(ImageView view, String asset) throws IOException {
        InputStream input = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + asset);
        Bitmap expected = BitmapFactory.decodeStream(input);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the pixel at (10, 10) is compared, so separately decoded bitmaps still match. Each
        // image must be at least 11 pixels wide and high.
        assertEquals(expected.getPixel(10, 10), shown.getPixel(10, 10));
    }

    @Test
    public void photosAreDownSampledToFitTheKnownTextureLimits() {
        // Values above 0 turn on the bounds pass and sampling in ImageLoadTask.
        TextureLimits.maxWidth = 100;
        TextureLimits.maxHeight = 100;
        loadImagesOnTheMainLooper();
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            // The tag must equal the task's path, or onPostExecute caches the image but leaves the
            // view empty.
            view.setTag(FOLDER + "green.jpg");
            new ImageLoadTask(view, FOLDER + "green.jpg").execute();
            shadowOf(Looper.getMainLooper()).idle();
            // 320x240 is halved twice to fit 100x100.
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // inSampleSize goes 1, 2, 4: 320 / 2 = 160 is still over 100, while 320 / 4 = 80 and
            // 240 / 4 = 60 fit.
            assertEquals(80, shown.getWidth());
            assertEquals(60, shown.getHeight());
            // Delivering the image clears the tag.
            assertNull(view.getTag());
        } finally {
            // Reset to 0, the unknown value, so later tests decode at full size.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }

    @Test
    public void indexShowsASquareThumbnailPerPhotoAndATapOpensItInTheViewer() throws IOException {
        Gallery147372 index = openIndex();
        // The root must be MaxTextureSizeLinearLayout, which records TextureLimits for the image
        // tasks.
        assertTrue(((ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0)
                instanceof MaxTextureSizeLinearLayout);
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // One tile per photo, and all three are laid out.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // 80 is 320 split over 4 columns at the default screen.
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            assertShows(thumbnail, TITLES[i].toLowerCase() + "_thumb.jpg");
        }
        // Tiles are spaced by 4dp: 4px at this density.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());

        // A tap on the second tile must start the viewer with its position, 1.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery147372_Content.class.getName(), started.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void secondBindOfAThumbnailComesFromTheCache() {
        RecyclerView grid = (RecyclerView) openIndex().findViewById(R.id.recycler);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        // The drawable the first bind loaded.
        Object loaded = thumbnail.getDrawable();
        // Cleared, so only the rebind can set it again.
        thumbnail.setImageDrawable(null);
        grid.getAdapter().onBindViewHolder(holder, 0);
        // Binding is synchronous, and a cache hit sets the very same object without a task or an
        // idle.
        assertSame(loaded, thumbnail.getDrawable());
        // A cache hit clears the tag, so no pending load can replace the image.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void columnCountFollowsTheScreen() {
        // 320 wide: a third is 106, 320 / 106 = 3 is rounded up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) openIndex().findViewById(R.id.recycler))
                .getLayoutManager()).getSpanCount());
        // 900 wide: 900 / 300 = 3 exactly stays 3 columns.
        RuntimeEnvironment.setQualifiers("w900dp-h1600dp");
        // Opened again, so the index is built under the new qualifiers.
        RecyclerView grid = (RecyclerView) openIndex().findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 300 is the full 900 split over 3 columns.
        assertEquals(300, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void viewerOpensOnTheTappedPhotoWithItsTitleAndCaption() throws IOException {
        Gallery147372_Content viewer = openViewer(2).get();
        // The index_position extra selects the starting page.
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo.",
                ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertShows((ImageView) page.findViewById(R.id.photo), "blue.jpg");
    }

    @Test
    public void viewerWithoutAPositionOpensOnTheFirstPhoto() {
        // Both a missing extra and -1 must fall back to page 0.
        for (Integer position : new Integer[] {null, -1}) {
            Gallery147372_Content viewer = openViewer(position).get();
            assertEquals(0, viewer.pager.getCurrentItem());
            assertEquals("Red", ((TextView) page(viewer, 0).findViewById(R.id.photo_title)).getText().toString());
        }
    }

    @Test
    public void captionsToggleAnimatedKeepTheirStateWhileSwipingAndSurviveRecreation() {
        ActivityController<Gallery147372_Content> controller = openViewer(0);
        Gallery147372_Content viewer = controller.get();
        // Captions start shown.
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());

        // The menu toggle hides captions with a fade.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        View panel = page(viewer, 0).findViewById(R.id.caption_panel);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The fade is posted, so nothing has started before the looper idles.
        assertTrue(shadowOf(panel).getAnimations().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, exactly one animation has started on the panel.
        assertEquals(1, shadowOf(panel).getAnimations().size());
        // Page 1, already built as the neighbour, is hidden too.
        assertEquals(View.INVISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2, built only after the swipe, also starts hidden.
        assertEquals(View.INVISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        // recreate() rebuilds the activity, and both the current page and the hidden captions must
        // come back.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        // Toggling after recreation shows the captions, so the toggle's own state survived as
        // well.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void sharingAPhotoOffersItThroughTheProvider() {
        Gallery147372_Content viewer = openViewer(1).get();
        // The menu share on page 1 must offer green.jpg.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "green.jpg");

        // The photo's long-press item in group 3 shares the same photo.
        viewer.onContextItemSelected(longPressItem(page(viewer, 1).findViewById(R.id.photo), 3));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "green.jpg");

        Gallery147372 index = openIndex();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // On the index, the third tile's long-press item shares blue.jpg.
        index.onContextItemSelected(longPressItem(grid.getChildAt(2), 3));
        assertSharesPhoto(shadowOf(index).getNextStartedActivity(), "blue.jpg");
    }

    private static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a provider URI for the asset path, the same base FileAssetProviderTest
        // reads from.
        assertEquals(Uri.parse("content://com.mivorio.dev706873.app787577.provider.FileAssetProvider/"
                + FOLDER + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
