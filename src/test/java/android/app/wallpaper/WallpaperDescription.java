package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method signatures
 * (robolectric#11520), so on SDK 35 WallpaperManager fails to load without it. Gradle builds hide
 * this by putting the compile SDK on the test class path; this empty type does the same for the
 * one class. Nothing here creates or calls it.
 */
public final class WallpaperDescription {
}
