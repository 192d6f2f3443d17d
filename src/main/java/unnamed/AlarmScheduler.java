package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.pellaren.prayeralarm.AlarmReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps one AlarmManager alarm per upcoming entry of the plan, the test events and the snoozed
 * entries. Each alarm is a FIRE broadcast to AlarmReceiver with the entry id as the data path.
 */
public abstract class AlarmScheduler {

    public static ReconcileResult reconcile(Context context, String reason, boolean rearmAll) {
        synchronized (AlarmStore.lock) {
            return reconcileLocked(context, reason, rearmAll);
        }
    }

    private static ReconcileResult reconcileLocked(Context context, String reason, boolean rearmAll) {
        AlarmStore store = new AlarmStore(context);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        long now = System.currentTimeMillis();
        List<PrayerNotification> entries = new ArrayList<>(store.getPlanList());
        entries.addAll(store.getTestEventsList());
        entries.addAll(store.getSnoozedList());
        LinkedHashMap<String, Long> before = store.getArmedMap();
        JSONObject fired = store.readJson("fired");
        LinkedHashMap<String, Long> armed = new LinkedHashMap<>();
        boolean exact = canScheduleExact(context);
        int newlySet = 0;
        PrayerNotification next = null;
        for (PrayerNotification entry : entries) {
            Long armedAt = before.get(entry.id);
            // An armed alarm that is due but not delivered yet stays armed, to fire late; past the
            // late window, or once fired, it is done.
            if (armed.containsKey(entry.id) || entry.time <= now && (armedAt == null || now - entry.time > 1800000L
                    || fired != null && fired.has(entry.id))) {
                continue;
            }
            // An alarm already armed for the same time is left alone unless the system dropped it.
            if (rearmAll || armedAt == null || armedAt != entry.time) {
                PendingIntent pendingIntent = createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, context, entry.id);
                if (alarmManager == null || pendingIntent == null) {
                    continue;
                }
                exact &= scheduleAlarm(context, alarmManager, entry, pendingIntent, exact, store);
                newlySet++;
            }
            armed.put(entry.id, entry.time);
            if (entry.time > now && (next == null || entry.time < next.time)) {
                next = entry;
            }
        }
        int canceled = 0;
        for (Map.Entry<String, Long> old : before.entrySet()) {
            if (!armed.containsKey(old.getKey())) {
                PendingIntent pendingIntent = createPendingIntent(PendingIntent.FLAG_NO_CREATE, context, old.getKey());
                if (pendingIntent != null) {
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                    pendingIntent.cancel();
                }
                canceled++;
            }
        }
        store.saveArmed(armed, exact, reason);
        if (alarmManager != null) {
            // MAINTENANCE reconciles the alarms and refreshes the times bar twice a day.
            Intent maintenance = new Intent(context, AlarmReceiver.class).setAction("com.pellaren.prayeralarm.MAINTENANCE")
                    .setData(Uri.parse("ezv://maintenance"));
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, now + AlarmManager.INTERVAL_HALF_DAY,
                    AlarmManager.INTERVAL_HALF_DAY, PendingIntent.getBroadcast(context, 0, maintenance,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        store.appendDiagnostic("reconcile " + reason + ": armed=" + armed.size() + " new=" + newlySet
                + " canceled=" + canceled + " exact=" + exact);
        return new ReconcileResult(armed.size(), newlySet, canceled, exact, next);
    }

    /** The same URI shape as NotificationHelper2.createAlarmIntent: ezv://fire/<id>. */
    public static PendingIntent createPendingIntent(int flags, Context context, String id) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.pellaren.prayeralarm.FIRE")
                .setData(new Uri.Builder().scheme("ezv").authority("fire").appendPath(id).build());
        return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** True when exact alarms may be set. */
    public static boolean canScheduleExact(Context context) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        return alarmManager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms());
    }

    /** Sets an exact alarm when allowed, else an inexact one; returns whether it was exact. */
    public static boolean scheduleAlarm(Context context, AlarmManager alarmManager, PrayerNotification entry,
            PendingIntent pendingIntent, boolean exact, AlarmStore store) {
        if (exact) {
            try {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, entry.time, pendingIntent);
                return true;
            } catch (SecurityException e) {
                store.appendDiagnostic("exact alarm refused for " + entry.id + ", inexact instead");
            }
        }
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, entry.time, pendingIntent);
        return false;
    }

    /** Stores the entry among the test events and arms it. */
    public static void scheduleTestAlarm(Context context, PrayerNotification entry) {
        AlarmStore store = new AlarmStore(context);
        synchronized (AlarmStore.lock) {
            List<PrayerNotification> tests = new ArrayList<>();
            for (PrayerNotification test : store.getTestEventsList()) {
                if (!test.id.equals(entry.id) && test.time > System.currentTimeMillis()) {
                    tests.add(test);
                }
            }
            tests.add(entry);
            store.prefs.edit().putString("testEvents", PlanJson.serializePlan(tests)).commit();
        }
        reconcile(context, "test", false);
    }
}
