package android.app.wallpaper;

/**
 * An SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names in a method; SDK 35 lacks
 * it, so WallpaperManager fails to load without this empty stand-in on the test classpath.
 */
public final class WallpaperDescription {
}
