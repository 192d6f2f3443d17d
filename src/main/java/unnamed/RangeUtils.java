package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.pellaren.prayeralarm.RestartActivity;

public abstract class RangeUtils {
    /** The packages' lifecycle listeners, collected once by MainApplication. */
    public static Iterable listeners;

    /** Past the 30-minute late window a fire is stale; adhan fires up to 10 minutes late still play. */
    public static boolean isStale(PrayerNotification entry, long now) {
        return now - entry.time > 1800000L;
    }

    /** A layout-direction change takes effect on restart, which RestartActivity does. */
    public static void applyLocale(Context context, Activity activity) {
        Intent intent = new Intent(context, RestartActivity.class).putExtra("ezv_main_pid", Process.myPid())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
