package unnamed;

import android.app.Notification;

public abstract class NotificationApi31 {

    /** Shows the foreground notification at once rather than after the system's delay. */
    public static void configure(Notification.Builder builder) {
        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }
}
