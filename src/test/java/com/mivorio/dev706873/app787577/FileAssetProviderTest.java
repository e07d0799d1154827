/*
 * Reads gallery photos through the app's content provider the way another app would, via the
 * ContentResolver, and checks the bytes, MIME type and metadata row. The expected bytes come
 * straight from the assets, so the provider must serve asset files unchanged. A missing file must
 * fail to open, yet still yield a row with its name and no size column.
 */
package com.mivorio.dev706873.app787577;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The provider's authority. The path after it is the asset path, such as GalleryTest.FOLDER
     * plus a file name.
     */
    private static final String BASE = "content://com.mivorio.dev706873.app787577.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream. The stream is
        // closed here, so callers hand it over.
        for (int n; (n = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        input.close();
        return bytes.toByteArray();
    }

    static byte[] asset(String photo) throws IOException {
        // The expected bytes are read from the same asset the provider serves.
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.FOLDER + photo));
    }

    @Test
    public void anotherAppReadsAPhotoAndItsDetails() throws IOException {
        Uri uri = Uri.parse(BASE + GalleryTest.FOLDER + "red.jpg");
        byte[] expected = asset("red.jpg");
        assertArrayEquals(expected, readAll(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));

        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("red.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
        // The size must equal the asset's full byte count.
        assertEquals(expected.length, row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        // The data column holds the bare file name, not the folder path.
        assertEquals("red.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        row.close();
    }

    @Test
    public void aMissingPhotoIsNotFoundAndHasNoSize() throws IOException {
        Uri uri = Uri.parse(BASE + GalleryTest.FOLDER + "missing.jpg");
        try {
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full URI that was asked for.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        // -1 means the row has no size column at all, not a size of zero.
        assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
        assertEquals("missing.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
        row.close();
    }
}
