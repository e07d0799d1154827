/*
 * Exercises setting a wallpaper from the viewer's menu and from an index tile's context menu: the
 * storage permission request and its rationale dialog, copying the asset into a Pictures folder,
 * finding or inserting its MediaStore row, and the ACTION_ATTACH_DATA chooser. When no app handles
 * that, it falls back to an ACTION_SET_WALLPAPER picker, or else to WallpaperManager directly. A
 * DeviceMediaStore is registered before each test, and each test gets a fresh one.
 */
package com.mivorio.dev706873.app787577;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeviceMediaStore mediaStore = new DeviceMediaStore();

    /**
     * MediaStore as a device answers an app that targets SDK 33: it takes _data on insert.
     * Robolectric's own fake refuses _data whatever the target.
     */
    static final class DeviceMediaStore extends ContentProvider {
        /**
         * Inserted paths in order; a path's row id is its index plus one, so query and insert
         * agree on ids.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only args[0] is looked at and the selection text is ignored; the row holds one
            // value, so the projection must have one column. Example: with paths [a, b], a query
            // for b returns id 2.
            MatrixCursor rows = new MatrixCursor(projection);
            if (paths.contains(args[0])) {
                rows.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after the add, e.g. the first insert yields id 1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void useTheDevicesMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /**
     * Long-presses the tile at that position in the laid-out grid and passes the context item
     * GalleryTest.longPressItem builds for it to the index screen.
     */
    private static void setWallpaperFromTile(Gallery147372 index, int position) {
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        index.onContextItemSelected(GalleryTest.longPressItem(grid.getChildAt(position), 1));
    }

    @Test
    public void storagePermissionIsAskedForFirstAndADenialDoesNothing() {
        Gallery147372_Content viewer = GalleryTest.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The request goes out before anything is copied; draining the started-activity queue next
        // means the check after the denial sees only new starts.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).getNextStartedActivity();
        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // When the rationale is due, the request follows the dialog's OK.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery147372 index = GalleryTest.openIndex();
        setWallpaperFromTile(index, 0);
        // With the rationale due, no request is made until the dialog's positive button is
        // clicked, and idling the main looper runs the work the click posts.
        assertNull(shadowOf(index).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedWallpaperIsCopiedToPicturesAndOfferedToSetAsApps() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ninja Turtles Wallpaper");
        Gallery147372_Content viewer = GalleryTest.openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(FileAssetProviderTest.asset("green.jpg"),
                FileAssetProviderTest.readAll(new FileInputStream(copy)));
        // Exactly one insert, carrying the copy's absolute path, so the chooser's data ends in id
        // 1.
        assertEquals(Arrays.asList(copy.getAbsolutePath()), mediaStore.paths);
        assertSetAs(shadowOf(viewer).getNextStartedActivity(), 1);

        // A row MediaStore already has for the path is used, not a new one.
        File second = new File(folder, "wallpaper1.jpg");
        // Prefilling the path as row 2 makes the lookup find it. Because wallpaper.jpg already
        // exists, the next copy is expected at wallpaper1.jpg.
        mediaStore.paths.add(second.getAbsolutePath());
        Gallery147372 index = GalleryTest.openIndex();
        setWallpaperFromTile(index, 2);
        assertArrayEquals(FileAssetProviderTest.asset("blue.jpg"),
                FileAssetProviderTest.readAll(new FileInputStream(second)));
        // Still two rows, so no insert happened and id 2 came from the lookup.
        assertEquals(2, mediaStore.paths.size());
        assertSetAs(shadowOf(index).getNextStartedActivity(), 2);
    }

    private static void assertSetAs(Intent chooser, int mediaId) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + mediaId, attach.getData().toString());
    }

    @Test
    public void withoutSetAsAppsThePickerOrElseTheAssetSetsTheWallpaper() {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery147372 index = GalleryTest.openIndex();
        // With activity checking on, starting an intent nothing resolves throws instead of being
        // queued, so the attach chooser fails and the wallpaper is set through WallpaperManager.
        shadowOf(app).checkActivities(true);
        setWallpaperFromTile(index, 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The toast appears only after the wallpaper-changed broadcast is delivered by idling the
        // looper.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        // Once a picker resolves ACTION_SET_WALLPAPER, the viewer starts the picker instead of
        // setting the bitmap itself.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery147372_Content viewer = GalleryTest.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }
}
