package com.pellaren.namaz;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's wallpaper service for the start and the tests. Robolectric's own shadow of
 * WallpaperManager can't load on SDK 35 (it refers to a class that SDK 36 added), so this one,
 * named in robolectric.properties, keeps the image set for each screen.
 */
@Implements(WallpaperManager.class)
public final class LockScreenWallpaper {
    public static Bitmap lockScreen;

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return true;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lockScreen = bitmap;
        }
        return 1;
    }

    @Implementation
    protected void clear(int which) {
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lockScreen = null;
        }
    }

    @Resetter
    public static void reset() {
        lockScreen = null;
    }
}
