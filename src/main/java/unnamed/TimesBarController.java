/*
 * Builds or removes the ongoing times-bar notification from the ezv_times_bar preferences and
 * returns a map of what it did. notifyChanged looks through the stored days for the first time
 * after now, shows that day's times, and uses the next prayer as a countdown title. It also sets
 * an alarm for that time, which sends TIMES_BAR to AlarmReceiver. When the feature is off, the day
 * data is missing or unreadable, or there is no notification service, it cancels notification 7003
 * instead.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.pellaren.namaz.R;
import com.pellaren.prayeralarm.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONArray;

/**
 * The ongoing "times bar" notification: the day's prayer times for the place and the next prayer.
 * Settings live in ezv_times_bar: enabled, place (a name) and days, a JSON array with one array
 * of six times (epoch ms, imsak to yatsi) per day.
 */
public final class TimesBarController {
    public static final TimesBarController INSTANCE = new TimesBarController();
    /**
     * The same id is used to notify and to cancel, so each call replaces the bar rather than
     * adding a second one.
     */
    public static final int NOTIFICATION_ID = 7003;
    public static final String CHANNEL_ID = "ezv_vakit_bar";

    public final Map notifyChanged(Context context, String reason) {
        // Device-protected storage can be read before the user first unlocks after boot, when
        // credential-protected preferences cannot.
        SharedPreferences prefs = context.createDeviceProtectedStorageContext().getSharedPreferences("ezv_times_bar", Context.MODE_PRIVATE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        boolean enabled = prefs.getBoolean("enabled", false);
        long now = System.currentTimeMillis();
        // today stays null when no days are stored, and nextIndex stays -1 when no stored time
        // lies after now.
        long[] today = null;
        long nextAt = 0L;
        int nextIndex = -1;
        try {
            JSONArray days = new JSONArray(prefs.getString("days", "[]"));
            // The outer loop stops after the day that holds the next time. For example, with days
            // [[t1..t6],[u1..u6]] and now between t6 and u1, today is the second day and nextIndex
            // is 0.
            for (int d = 0; d < days.length() && nextIndex < 0; d++) {
                JSONArray times = days.getJSONArray(d);
                long[] day = new long[times.length()];
                for (int i = 0; i < day.length; i++) {
                    day[i] = times.getLong(i);
                    // Only the first time after now is taken, but the inner loop still reads the
                    // rest of that day so the whole day can be shown.
                    if (nextIndex < 0 && day[i] > now) {
                        nextIndex = i;
                        nextAt = day[i];
                    }
                }
                // The day shown is the one the next prayer falls in, or the last one given.
                today = day;
            }
        } catch (Exception e) {
            // A malformed days value, or a day that is not an array of numbers, hides the bar
            // instead of showing part of it.
            today = null;
        }
        // This cancels even when the feature is disabled, so switching the setting off removes a
        // bar that is already shown; an empty day array is caught by today.length == 0.
        if (!enabled || manager == null || today == null || today.length == 0) {
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
            return MapsKt.mapOf(new Pair("enabled", enabled), new Pair("shown", false), new Pair("reason", reason));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name and description, so
            // doing it on every call picks up changed texts.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, LocalizedText.getText(context, "native.chBar"),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(LocalizedText.getText(context, "native.chBarDesc"));
            NotificationHelper.silenceChannel(channel);
            manager.createNotificationChannel(channel);
        }
        // With Locale.ROOT the digits and the 24-hour format stay the same whatever the device
        // locale is; times are formatted in the device's default time zone.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.ROOT);
        StringBuilder line = new StringBuilder();
        // Stops at the shorter of the day's times and the known prayer keys, so extra times are
        // not shown; six times give six name-and-time pairs separated by two spaces.
        for (int i = 0; i < today.length && i < LocalizedText.prayerKeys.length; i++) {
            line.append(i == 0 ? "" : "  ").append(LocalizedText.getPrayerName(context, i)).append(' ')
                    .append(clock.format(new Date(today[i])));
        }
        // At this point the sub text is the place alone, and it is replaced below when there is a
        // next prayer; setOnlyAlertOnce keeps later updates from alerting again.
        Notification.Builder builder = NotificationHelper2.createChannelBuilder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ezv_notify).setContentText(line).setOngoing(true).setOnlyAlertOnce(true)
                .setSubText(prefs.getString("place", "")).setColor(-16041162);
        // When no stored day has a time after now, the bar shows the last day with no title,
        // countdown or follow-up alarm.
        if (nextIndex >= 0) {
            // The {p} in the localized "next" text becomes the prayer name followed by its time,
            // for example a name and "13:05".
            String prayer = LocalizedText.getPrayerName(context, nextIndex) + " " + clock.format(new Date(nextAt));
            builder.setContentTitle(LocalizedText.getText(context, "native.next").replace("{p}", prayer))
                    .setSubText(joinNonEmpty(prefs.getString("place", ""),
                            LocalizedText.getText(context, "toward." + LocalizedText.prayerKeys[nextIndex])))
                    .setWhen(nextAt).setShowWhen(true).setUsesChronometer(true).setChronometerCountDown(true);
            // The bar moves on to the following prayer when this one comes.
            AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
            Intent tick = new Intent(context, AlarmReceiver.class).setAction("com.pellaren.prayeralarm.TIMES_BAR")
                    .setData(Uri.parse("ezv://times_bar/next"));
            if (alarmManager != null) {
                // RTC does not wake the device, so the alarm is delivered at the first wake after
                // nextAt. The same intent data and request code with FLAG_UPDATE_CURRENT reuse one
                // PendingIntent, so each call replaces the earlier alarm.
                alarmManager.set(AlarmManager.RTC, nextAt, PendingIntent.getBroadcast(context, 0, tick,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        // nextAt is returned boxed as a Double, or as null when there is no next prayer.
        return MapsKt.mapOf(new Pair("enabled", true), new Pair("shown", true), new Pair("reason", reason),
                new Pair("nextAt", nextIndex >= 0 ? Double.valueOf(nextAt) : null));
    }

    /**
     * Joins as "place · toward"; a null or empty place gives the toward text alone.
     */
    private static String joinNonEmpty(String place, String toward) {
        return place == null || place.length() == 0 ? toward : place + " \u00b7 " + toward;
    }
}
