package com.mivorio.dev706873.app787577;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Decodes images as ARGB_8888, four bytes per pixel: a 1000x1000 photo takes about 4 MB.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
