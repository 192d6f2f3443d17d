/*
 * Static helpers that build notification channels with fixed ids and importance levels, change
 * sound, vibration and lockscreen settings on them, and configure Notification builders. The file
 * also holds two canvas clip helpers and a file copy helper. Channels are only built here and not
 * registered. The caller must apply the channel settings before passing the channel to
 * NotificationManager, because the system ignores most later changes to a registered channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import java.nio.file.CopyOption;
import java.nio.file.Files;

public abstract class NotificationHelper {

    public static NotificationChannel createAdhanChannel(String name) {
        // The name argument is only the label users see; the id "ezv_adhan" is fixed.
        return new NotificationChannel("ezv_adhan", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void doNothing() {
    }

    public static void setTimeoutAfter(Notification.Builder builder, long timeout) {
        // The timeout is in milliseconds; the system cancels the notification once it passes.
        builder.setTimeoutAfter(timeout);
    }

    public static void silenceChannel(NotificationChannel native_) {
        // A null sound and null attributes make the channel play no sound at all.
        native_.setSound(null, null);
    }

    public static void disableVibration(NotificationChannel native_) {
        native_.enableVibration(false);
    }

    public static void setLockscreenVisibilityPublic(NotificationChannel native_) {
        native_.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipOutRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }

    public static void copyFile(java.nio.file.Path from, java.nio.file.Path to, CopyOption[] options) {
        try {
            // Files.copy throws the checked IOException, which is rethrown unchanged without being
            // declared.
            Files.copy(from, to, options);
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's
            // return-path check.
            throw sneakyThrow(th);
        }
    }

    public static NotificationChannel createSilentChannel(String name) {
        // The only channel here with default rather than high importance, so it can show without
        // heads-up display.
        return new NotificationChannel("ezv_sessiz", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableVibration(NotificationChannel native_) {
        native_.enableVibration(true);
    }

    public static NotificationChannel createReminderChannel(String name) {
        return new NotificationChannel("ezv_hatirlatma", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createReminderNoVibChannel(String name) {
        return new NotificationChannel("ezv_hatirlatma_titresimsiz", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Notification.Builder setGroupAlertChildren(Notification.Builder builder) {
        // With GROUP_ALERT_CHILDREN the group summary stays silent and only child notifications
        // sound or vibrate.
        return builder.setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel createVakitChannel(String name) {
        return new NotificationChannel("ezv_vakit", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createVakitNoVibChannel(String name) {
        return new NotificationChannel("ezv_vakit_titresimsiz", name, NotificationManager.IMPORTANCE_HIGH);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and
        // the original throwable propagates.
        throw (T) thrown;
    }
}
