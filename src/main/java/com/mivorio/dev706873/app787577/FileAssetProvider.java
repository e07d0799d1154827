/*
 * A read-only content provider that serves bundled assets. The URI path, minus its leading slash,
 * is the asset name given to AssetManager.openFd. query returns a one-row metadata cursor, every
 * type is reported as image/jpeg, and insert, update and delete change nothing. assetManager is
 * set in onCreate, and the open and query methods depend on it.
 */
package com.mivorio.dev706873.app787577;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Builds the one error text used both for an empty path and for a failed open, with the URI
     * formatted into the string resource.
     */
    private static String buildOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed, whatever the URI or the actual asset.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        // Drops the leading slash: "/img/a.jpg" becomes "img/a.jpg". A path of just "/" gives "",
        // which fails in openFd and is reported as not found.
        path = path.substring(1);

        try {
            // openFd only succeeds for assets stored uncompressed; a compressed one throws
            // IOException, which becomes FileNotFoundException.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        // Ignores the type filter and opts, and resolves exactly as openAssetFile does.
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        path = path.substring(1);

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // Stays 0 for an empty path, a failed open or a zero-length asset; all three are treated
        // alike as unknown size.
        long size = 0;
        if (path != null && !path.isEmpty()) {
            try {
                // The descriptor is opened only to read its length and is closed right away.
                AssetFileDescriptor fd = assetManager.openFd(path.substring(1));
                if (fd != null) {
                    size = fd.getLength();
                    fd.close();
                }
            } catch (IOException e) {
            }
        }
        // The size column is only reported when the asset length is known
        String[] columns;
        if (size == 0) {
            columns = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        if (size == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Always reports zero rows changed.
        return 0;
    }
}
