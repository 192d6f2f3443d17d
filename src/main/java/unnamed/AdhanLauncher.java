package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pellaren.prayeralarm.AdhanService;

public abstract class AdhanLauncher {

    /** Starts AdhanService in the foreground with the entry as its "event" extra. */
    public static void start(Context context, PrayerNotification entry) {
        PlatformApi.startForegroundService(context,
                new Intent(context, AdhanService.class).putExtra("event", PlanJson.toJson(entry).toString()));
    }
}
