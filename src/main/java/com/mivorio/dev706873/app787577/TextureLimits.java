package com.mivorio.dev706873.app787577;

/**
 * The GPU's largest bitmap, recorded by MaxTextureSizeLinearLayout; 0 while unknown.
 */
final class TextureLimits {
    static int maxWidth;
    static int maxHeight;
}
