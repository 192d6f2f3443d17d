/*
 * Runs one lock-wallpaper update for a broadcast that was made asynchronous, and holds its pending
 * result until the work ends.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Applies the next lock wallpaper off the main thread, then finishes the broadcast. */
public final class BackgroundTask implements Runnable {
    public final Context context;
    public final int kind;
    public final BroadcastReceiver.PendingResult pending;

    public BackgroundTask(Context context, int kind, BroadcastReceiver.PendingResult pending) {
        this.context = context;
        this.kind = kind;
        this.pending = pending;
    }

    @Override
    public final void run() {
        try {
            LockWallpaperHelper.instance.applyLockWallpaper(context, "alarm");
        } finally {
            pending.finish();
        }
    }
}
