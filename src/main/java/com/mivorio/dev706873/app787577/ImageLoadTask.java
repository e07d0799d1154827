package com.mivorio.dev706873.app787577;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image in the background, down-sampled to fit TextureLimits when those are
 * known, and caches it. The view gets it only if its tag still names this path, since a recycled
 * view may have been bound to another image meanwhile.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> mViewRef;
    private final Context mContext;
    private final String mAssetPath;

    ImageLoadTask(ImageView imageView, String assetPath) {
        mViewRef = new WeakReference<ImageView>(imageView);
        mContext = imageView.getContext().getApplicationContext();
        mAssetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
                options.inJustDecodeBounds = true;
                decode(options);
                options.inJustDecodeBounds = false;
                // Halves until the image fits the largest texture the GPU takes.
                options.inSampleSize = 1;
                while (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
                        || options.outHeight / options.inSampleSize > TextureLimits.maxHeight) {
                    options.inSampleSize *= 2;
                }
            }
            Bitmap bitmap = decode(options);
            return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream input = mContext.getAssets().open(mAssetPath);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        ImageCache.getInstance(mContext).put(mAssetPath, drawable);
        ImageView imageView = mViewRef.get();
        if (imageView != null && mAssetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
