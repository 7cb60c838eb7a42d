// Stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from android-all 15.
package android.app.wallpaper

class WallpaperDescription
