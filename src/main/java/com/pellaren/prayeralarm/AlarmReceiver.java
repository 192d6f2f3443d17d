/*
 * Handles the app's own alarm broadcasts by dispatching on the intent action to one of six
 * branches; a null or unknown action does nothing. Most branches take an alarm id from the first
 * path segment of the intent data and look it up in an AlarmStore, which also keeps diagnostics
 * and fire records. FIRE passes a planned alarm through early, duplicate, prayed, late and stale
 * checks before posting a notification or starting the adhan. Once an id is present, FIRE ends by
 * reconciling the schedule. SNOOZE saves a copy of the entry ten minutes ahead under a shared lock
 * and schedules it through AlarmScheduler.
 */
package com.pellaren.prayeralarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.AdhanLauncher;
import unnamed.AlarmScheduler;
import unnamed.AlarmStore;
import unnamed.BackgroundTask;
import unnamed.LocalizedText;
import unnamed.NotificationHelper2;
import unnamed.PlanJson;
import unnamed.PrayerNotification;
import unnamed.RangeUtils;
import unnamed.TimesBarController;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction != null) {
            switch (intentAction) {
                case "com.pellaren.prayeralarm.LOCK_WALLPAPER": {
                    // Runs on a worker thread; goAsync keeps the broadcast alive meanwhile.
                    final PendingResult pending = goAsync();
                    new Thread(new BackgroundTask(context, 0, pending)).start();
                    return;
                }
                case "com.pellaren.prayeralarm.FIRE": {
                    AlarmStore store = new AlarmStore(context);
                    long now = System.currentTimeMillis();
                    Uri uri = intent.getData();
                    List<String> segments = (uri == null) ? null : uri.getPathSegments();
                    String id = (segments == null) ? null : CollectionsKt.firstOrNull(segments);
                    // Missing data or an empty path returns here, before the try, so neither the
                    // reconcile nor the times bar refresh in finally runs.
                    if (id == null) {
                        return;
                    }
                    PrayerNotification entry = store.findEntry(id);
                    try {
                        // An id that is not in the plan returns inside the try, so the finally
                        // block still reconciles.
                        if (entry == null) {
                            store.appendDiagnostic("fire ignored, not in plan: " + id);
                            return;
                        }
                        long planTime = entry.time;
                        String prayer = entry.prayer;
                        String kind = entry.kind;
                        boolean specialSound = entry.inQuietHours;
                        // Fires more than one minute ahead of plan are dropped. For a plan at
                        // 10:00:00, a fire at 09:58:30 (90 s early) is ignored, while one at
                        // 09:59:30 (30 s) goes on; late fires give a negative difference and
                        // always pass. An early fire returns before tryMarkFired, so it leaves no
                        // fire record.
                        if (planTime - now > 60000L) {
                            store.appendDiagnostic("early fire ignored " + prayer
                                    + " " + ((planTime - now) / 1000) + "s before");
                            return;
                        }
                        // A fire already recorded for this id is a duplicate.
                        if (!store.tryMarkFired(now, id)) {
                            store.appendDiagnostic("duplicate fire ignored: " + id);
                            return;
                        }
                        // Repeat and ending alarms are skipped once the prayer is marked prayed.
                        if ((kind.equals("repeat") || kind.equals("ending"))
                                && store.hasPrayed(entry.tag)) {
                            // The prayed check above keys on entry.tag, not on the fire id, and
                            // applies only to repeat and ending kinds; other kinds pass it.
                            store.saveLastFire(entry, now, "prayed");
                            store.appendDiagnostic("skip " + kind + " " + prayer
                                    + ": marked prayed");
                            return;
                        }
                        // delta is positive when the fire is late. An adhan 10 to 30 minutes late,
                        // such as delta 900000 (15 min), only gets a notification. Exactly 600000
                        // is not late enough, and anything past 1800000 falls through to the stale
                        // check.
                        long delta = now - planTime;
                        if (kind.equals("adhan") && 600000 < delta && delta <= 1800000) {
                            store.saveLastFire(entry, now, "late_notified");
                            store.appendDiagnostic("late adhan " + prayer + " late="
                                    + (delta / 1000) + "s, notification only");
                            NotificationHelper2.notifyPrayerEvent(context, entry, specialSound);
                            return;
                        }
                        if (RangeUtils.isStale(entry, now)) {
                            store.saveLastFire(entry, now, "stale");
                            store.appendDiagnostic("stale " + kind + " " + prayer
                                    + " late=" + (delta / 1000) + "s");
                            return;
                        }
                        // A fire that passes every check is recorded before it plays. Adhan and
                        // preview kinds go to AdhanLauncher; every other kind posts a
                        // notification.
                        store.saveLastFire(entry, now, "fired");
                        if (!kind.equals("adhan") && !kind.equals("preview")) {
                            NotificationHelper2.notifyPrayerEvent(context, entry, specialSound);
                        } else {
                            AdhanLauncher.start(context, entry);
                        }
                    } catch (Exception e) {
                        // An Exception from the checks or playback is only logged, with its class
                        // name and message, so it does not leave the try block, and finally still
                        // runs.
                        store.appendDiagnostic("fire error " + id + ": "
                                + e.getClass().getSimpleName() + " " + e.getMessage());
                    } finally {
                        // Runs after every outcome inside the try, including the ignored ones, so
                        // the schedule is rebuilt after each handled fire. The times bar update
                        // has its own catch, so its failure is logged instead of thrown out of
                        // finally.
                        AlarmScheduler.reconcile(context, "after-fire", false);
                        try {
                            TimesBarController.INSTANCE.notifyChanged(context, "after-fire");
                        } catch (Exception e) {
                            store.appendDiagnostic("times bar update failed: "
                                    + e.getClass().getSimpleName());
                        }
                    }
                    return;
                }
                case "com.pellaren.prayeralarm.PRAYED": {
                    Uri uri = intent.getData();
                    List<String> segments = (uri == null) ? null : uri.getPathSegments();
                    String id = (segments == null) ? null : CollectionsKt.firstOrNull(segments);
                    if (id == null) {
                        return;
                    }
                    AlarmStore store2 = new AlarmStore(context);
                    // Marks the id as prayed at the current time without checking that it is in
                    // the plan, then removes its notification by the same id.
                    store2.recordPrayed(System.currentTimeMillis(), id, true);
                    NotificationHelper2.cancelNotification(context, id);
                    store2.appendDiagnostic("prayed " + id);
                    return;
                }
                case "com.pellaren.prayeralarm.SNOOZE": {
                    Uri uri = intent.getData();
                    List<String> segments = (uri == null) ? null : uri.getPathSegments();
                    String id = (segments == null) ? null : CollectionsKt.firstOrNull(segments);
                    if (id == null) {
                        return;
                    }
                    PrayerNotification entry = new AlarmStore(context).findEntry(id);
                    if (entry == null) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    String tag = entry.tag;
                    // The notification is removed even when the snooze is refused below; an empty
                    // tag falls back to the entry's id.
                    NotificationHelper2.cancelNotification(context, tag.length() == 0 ? entry.id : tag);
                    // Snooze is refused for non-snoozable entries, for reminders, and for entries
                    // whose deadline is not more than ten minutes away. Example: at 12:00 with a
                    // deadline of 12:08, the wake time 12:10 is not before 12:08, so nothing is
                    // scheduled.
                    if (!entry.snoozable || entry.kind.equals("reminder")
                            || !(entry.deadline > 0 && now + 600000 < entry.deadline)) {
                        return;
                    }
                    long wakeMs = now + 600000;
                    String reminderLabel = LocalizedText.getText(context, "native.reminderPrefix");
                    String originalTitle = entry.title;
                    // The timestamp suffix makes the snooze id differ from the source id and from
                    // earlier snoozes of the same alarm.
                    String snoozeId = entry.id + "|snooze|" + now;
                    String kind = entry.kind;
                    // Repeat and ending alarms, and titles that already start with the reminder
                    // label (case-sensitive), keep their title; others get the label and a middle
                    // dot prefixed. The copy is saved as kind repeat, so snoozing it again leaves
                    // its title alone.
                    String title = (kind.equals("repeat") || kind.equals("ending")
                            || StringsKt.startsWith(originalTitle, reminderLabel, false))
                            ? originalTitle
                            : reminderLabel + " \u00b7 " + originalTitle;

                    PrayerNotification snoozed = new PrayerNotification(
                            snoozeId,
                            wakeMs,
                            entry.prayer,
                            "repeat",
                            entry.offsetMinutes,
                            entry.durationMs,
                            title,
                            entry.body,
                            entry.vibrate,
                            entry.soundKey,
                            entry.volume,
                            entry.inQuietHours,
                            entry.respectSilentMode,
                            entry.deadline,
                            tag,
                            entry.snoozable
                    );
                    AlarmStore store3 = new AlarmStore(context);
                    // The read, filter and write of the snoozed list all happen under
                    // AlarmStore.lock, so writers holding the same lock cannot interleave. commit
                    // writes synchronously before the lock is released.
                    synchronized (AlarmStore.lock) {
                        // Keep snoozed entries from the last hour and add the new one.
                        long storeNow = System.currentTimeMillis();
                        Iterable<?> existing = (Iterable<?>) store3.getSnoozedList();
                        ArrayList<Object> kept = new ArrayList<>();
                        for (Object item : existing) {
                            // Example: at 11:45 the cutoff is 10:45, so an entry due at 10:30 is
                            // dropped and one due at 11:00 is kept.
                            if (((PrayerNotification) item).time > storeNow - 3600000L) {
                                kept.add(item);
                            }
                        }
                        List updated = CollectionsKt.plus(kept, snoozed);
                        SharedPreferences.Editor editor = store3.prefs.edit();
                        editor.putString("snoozed", PlanJson.serializePlan(updated)).commit();
                    }
                    AlarmManager alarmService = context.getSystemService(AlarmManager.class);
                    PendingIntent pendingIntentService = AlarmScheduler.createPendingIntent(
                            PendingIntent.FLAG_UPDATE_CURRENT,
                            context,
                            snoozed.id
                    );
                    // With no PendingIntent the snooze stays in the stored list, but no alarm is
                    // scheduled and nothing is logged.
                    if (pendingIntentService == null) {
                        return;
                    }
                    AlarmScheduler.scheduleAlarm(context, alarmService, snoozed,
                            pendingIntentService, AlarmScheduler.canScheduleExact(context), store3);
                    store3.appendDiagnostic("snooze " + snoozed.prayer
                            + " until " + snoozed.time);
                    return;
                }
                case "com.pellaren.prayeralarm.TIMES_BAR": {
                    Uri uri = intent.getData();
                    // The last path segment names the reason; with no data or no path it defaults
                    // to refresh.
                    String reason = (uri == null) ? null : uri.getLastPathSegment();
                    TimesBarController.INSTANCE.notifyChanged(context, reason != null ? reason : "refresh");
                    return;
                }
                case "com.pellaren.prayeralarm.MAINTENANCE":
                    AlarmScheduler.reconcile(context, "maintenance", false);
                    TimesBarController.INSTANCE.notifyChanged(context, "maintenance");
                    return;
                default:
                    break;
            }
        }
    }

    public static final int ZERO = 0;
}
