/*
 * Starts the adhan service with the entry serialized to JSON under "event", using the
 * foreground-service start on Android 8 and later and a plain service start before that.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pellaren.prayeralarm.AdhanService;

public abstract class AdhanLauncher {

    /** Starts AdhanService in the foreground with the entry as its "event" extra. */
    public static void start(Context context, PrayerNotification entry) {
        Intent intent = new Intent(context, AdhanService.class).putExtra("event", PlanJson.toJson(entry).toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformApi.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }
}
