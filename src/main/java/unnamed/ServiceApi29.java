package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public abstract class ServiceApi29 {

    /** The adhan notification, id 7001, as a media-playback foreground service. */
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(7001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
