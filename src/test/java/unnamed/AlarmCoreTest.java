/*
 * Drives the alarm module through its public calls and Robolectric shadows. Most tests save a plan
 * with reconcile, move the shadow clock, then deliver alarms or notification actions by sending
 * their pending intents and idling the main looper so the receivers run. Results are read back
 * from the shadow AlarmManager's scheduled alarms, the active notifications, the stored lastFire
 * outcome and the diagnostics log. Entry times are offsets from now() in units of MIN, so an
 * entry's lateness at fire time is the clock advance minus its offset. Earlier steps in a test,
 * such as an alarm already fired or a slot marked prayed, decide later outcomes, so the order of
 * calls matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pellaren.prayeralarm.AdhanService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Saving a plan, its alarms firing, the notification actions, boot, the times bar and the wallpaper alarm. */
public final class AlarmCoreTest extends AppTestBase {
    /**
     * One minute in milliseconds; entry times and clock advances are built from it.
     */
    private static final long MIN = 60_000L;

    private Map reconcile(String... entries) throws Exception {
        // Joins the entry objects into one JSON array string and passes it with the second
        // argument "v1"; the module answers with a map of counts such as planSize, armed,
        // newlySet, canceled and nextId.
        return (Map) call("reconcile", "[" + String.join(",", entries) + "]", "v1");
    }

    private ShadowAlarmManager alarms() {
        // Robolectric's shadow of the app's AlarmManager, whose scheduled-alarm list the helpers
        // below read.
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** The armed alarms, as "ACTION data" with the action's last word. */
    private List<String> armed() {
        List<String> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            list.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1) + " " + intent.getData());
        }
        return list;
    }

    /** Android delivers the entry's alarm at the current time, however late. */
    private void fire(String id) throws Exception {
        // Gets the entry's pending intent from AlarmScheduler and sends it at once, then idles the
        // main looper so the receiver has run before the test checks anything.
        AlarmScheduler.createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, app, id).send();
        ShadowLooper.idleMainLooper();
    }

    private String lastOutcome() throws Exception {
        // Reads the outcome recorded for the most recent handled fire; the lastFire record stays
        // absent while fires are only ignored, as the branch test shows.
        return new AlarmStore(app).readJson("lastFire").getString("outcome");
    }

    private void send(Notification.Action action) throws Exception {
        // Sends the action's pending intent and idles the main looper, as a tap on the
        // notification button would.
        action.actionIntent.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savingAPlanArmsUpcomingEntriesAndCancelsTheOnesDropped() throws Exception {
        long now = now();
        // The plan lists b before a and includes an entry 40 minutes in the past; only the two
        // upcoming entries enter the plan and get alarms.
        Map result = reconcile(entry("b", now + 20 * MIN, "reminder", ""), entry("a", now + 10 * MIN, "adhan", ""),
                entry("gone", now - 40 * MIN, "adhan", ""));
        assertEquals(2, result.get("planSize"));
        assertEquals(2, result.get("armed"));
        assertEquals(2, result.get("newlySet"));
        // nextId is the earliest upcoming entry, a at +10 min, not the first one listed.
        assertEquals("a", result.get("nextId"));
        // Saving a plan also arms the maintenance alarm next to the entry alarms.
        assertTrue(armed().containsAll(List.of("FIRE ezv://fire/a", "FIRE ezv://fire/b", "MAINTENANCE ezv://maintenance")));

        // Saving again without a: b keeps its existing alarm, so nothing is newly set, and a's
        // alarm is canceled.
        result = reconcile(entry("b", now + 20 * MIN, "reminder", ""));
        assertEquals(0, result.get("newlySet"));
        assertEquals(1, result.get("canceled"));
        assertFalse(armed().contains("FIRE ezv://fire/a"));
        assertEquals(1, ((Map) call("getStatus")).get("armedCount"));
    }

    @Test
    public void anAlarmDueButNotDeliveredYetStaysArmedWhenAnotherFires() throws Exception {
        long now = now();
        // After the 5-minute advance both entries are due, but only a is delivered; the reschedule
        // after that fire must keep b armed even though its time has passed.
        reconcile(entry("a", now + MIN, "vakit", ""), entry("b", now + 2 * MIN, "vakit", ""));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        fire("a");
        assertTrue(armed().contains("FIRE ezv://fire/b"));
        assertFalse(armed().contains("FIRE ezv://fire/a"));
    }

    @Test
    public void aFiringAlarmTakesEachBranchOfTheReceiver() throws Exception {
        long now = now();
        // Once the clock moves 2 minutes, each entry sits at a different lateness: adhan 1.5 min
        // late, early 3 min ahead, prayed 3 min late, alert 2 min late, late 17 min late and stale
        // 31 min late.
        reconcile(entry("adhan", now + 30_000, "adhan", "\"soundKey\":\"ezan_klasik\""),
                entry("early", now + 5 * MIN, "vakit", ""),
                entry("late", now - 15 * MIN, "adhan", ""),
                entry("stale", now - 29 * MIN, "reminder", ""),
                entry("prayed", now - MIN, "repeat", "\"tag\":\"ogle-1\""),
                entry("alert", now, "vakit", "\"tag\":\"ikindi-1\",\"vibrate\":true"));
        // Marks the prayed entry's tag, so its fire ends with the prayed outcome instead of an
        // alert.
        call("setPrayed", "ogle-1", true);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));

        // An id not in the plan and an entry still 3 minutes ahead are both dropped without
        // writing a lastFire record.
        fire("ghost");
        assertTrue(diagnostics().contains("fire ignored, not in plan: ghost"));
        fire("early");
        assertTrue(diagnostics().contains("early fire ignored"));
        assertNull(new AlarmStore(app).readJson("lastFire"));

        // Up to 10 minutes late, an adhan plays in the service.
        fire("adhan");
        assertEquals("fired", lastOutcome());
        // The adhan fire starts the service with the entry as JSON in the event extra; reading it
        // also takes it off Robolectric's queue of started services.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("adhan", PlanJson.parseEntry(new org.json.JSONObject(start.getStringExtra("event"))).id);
        // A second delivery of the same id is caught as a duplicate.
        fire("adhan");
        assertTrue(diagnostics().contains("duplicate fire ignored: adhan"));

        fire("prayed");
        assertEquals("prayed", lastOutcome());

        // 10 to 30 minutes late, the adhan is only a notification.
        fire("late");
        assertEquals("late_notified", lastOutcome());
        // The queue was emptied when the adhan start was read above, so a null here means the late
        // adhan started no service.
        assertNull(shadowOf(app).getNextStartedService());
        // The late entry has no tag, so its notification id comes from the entry id: the hash with
        // its sign bit cleared, modulo 1000000, plus 10000, giving ids from 10000 to 1009999. Its
        // channel differs from the one the on-time alert uses.
        assertEquals("ezv_vakit_titresimsiz", posted(("late".hashCode() & Integer.MAX_VALUE) % 1000000 + 10000).getNotification().getChannelId());

        // At 31 minutes late, past the 30-minute limit, the reminder is recorded as stale.
        fire("stale");
        assertEquals("stale", lastOutcome());

        fire("alert");
        assertEquals("fired", lastOutcome());
        // With a tag present, the notification id is derived from the tag ikindi-1 rather than
        // from the entry id.
        Notification alert = posted(("ikindi-1".hashCode() & Integer.MAX_VALUE) % 1000000 + 10000).getNotification();
        assertEquals("ezv_vakit", alert.getChannelId());
        // Every fire reschedules.
        assertTrue(diagnostics().contains("reconcile after-fire"));
    }

    @Test
    public void prayedAndSnoozeActOnThePostedNotification() throws Exception {
        long now = now();
        // The alert is snoozable with a deadline an hour away; the second entry's deadline is only
        // 5 minutes off.
        String extra = "\"tag\":\"ikindi-1\",\"snoozable\":true,\"deadline\":" + (now + 60 * MIN);
        reconcile(entry("alert", now + 1000, "vakit", extra), entry("soon", now + 2000, "vakit",
                "\"tag\":\"aksam-1\",\"snoozable\":true,\"deadline\":" + (now + 5 * MIN)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fire("alert");
        Notification.Action[] actions = posted(("ikindi-1".hashCode() & Integer.MAX_VALUE) % 1000000 + 10000).getNotification().actions;
        // The alert carries two actions; the test sends index 1 as snooze and index 0 as prayed.
        assertEquals(2, actions.length);

        // Snoozing removes the posted notification and stores a repeat copy that gets its own
        // alarm under a URI-encoded id.
        send(actions[1]);
        assertNull(posted(("ikindi-1".hashCode() & Integer.MAX_VALUE) % 1000000 + 10000));
        List<PrayerNotification> snoozed = new AlarmStore(app).getSnoozedList();
        assertEquals(1, snoozed.size());
        assertEquals("repeat", snoozed.get(0).kind);
        assertTrue(snoozed.get(0).title.startsWith("Hat\u0131rlatma \u00b7 "));
        assertTrue(armed().contains("FIRE ezv://fire/" + Uri.encode(snoozed.get(0).id)));
        // The copy is due 10 minutes after the alert's own time: now + 1000 + 600000 ms.
        assertEquals(now + 1000 + 10 * MIN, snoozed.get(0).time);

        // Marking prayed after the snooze records the slot named by the alert's tag.
        send(actions[0]);
        assertEquals(List.of("ikindi-1"), call("getPrayedSlots"));
        // The snoozed copy is skipped once its prayer is marked prayed.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        fire(snoozed.get(0).id);
        assertEquals("prayed", lastOutcome());

        // A deadline less than 10 minutes off offers no snooze, and a snooze request does nothing.
        fire("soon");
        Notification soon = posted(("aksam-1".hashCode() & Integer.MAX_VALUE) % 1000000 + 10000).getNotification();
        assertEquals(1, soon.actions.length);
        // A snooze broadcast sent straight to the receiver for this entry adds no copy; the list
        // still holds only the earlier one.
        new com.pellaren.prayeralarm.AlarmReceiver().onReceive(app,
                new Intent("com.pellaren.prayeralarm.SNOOZE").setData(Uri.parse("ezv://snooze/soon")));
        assertEquals(1, new AlarmStore(app).getSnoozedList().size());
    }

    @Test
    public void bootAndMaintenanceArmEveryAlarmAgain() throws Exception {
        long now = now();
        reconcile(entry("a", now + 10 * MIN, "adhan", ""));
        // Prepares a wallpaper file and enabled settings in device-protected storage, so boot has
        // a lock wallpaper alarm to arm as well.
        File dir = new File(app.createDeviceProtectedStorageContext().getFilesDir(), "wallpapers");
        dir.mkdirs();
        new File(dir, "a.webp").createNewFile();
        app.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0).edit()
                .putBoolean("enabled", true).putInt("everyMin", 30).commit();
        // The system drops every alarm when the device restarts.
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        // Sends BOOT_COMPLETED to this package only; the idle lets the boot receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(armed().containsAll(List.of("FIRE ezv://fire/a", "MAINTENANCE ezv://maintenance", "LOCK_WALLPAPER ezv://lockwallpaper")));
        // new=1 because the entry's alarm was canceled above, so reconciling counts it as newly
        // set.
        assertTrue(diagnostics().contains("reconcile BOOT_COMPLETED: armed=1 new=1"));

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("MAINTENANCE")) {
                // Delivers only the maintenance alarm, which triggers another reconcile.
                alarm.operation.send();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(diagnostics().contains("reconcile maintenance"));
    }

    @Test
    public void theTimesBarShowsTheDayAndTheNextPrayerAndGoesWhenDisabled() throws Exception {
        long now = now();
        // One day of six times: two in the past, then +10 min, +3 h, +5 h and +6 h, so the third
        // time is the next one.
        String days = "[[" + (now - 5 * 60 * MIN) + "," + (now - 4 * 60 * MIN) + "," + (now + 10 * MIN) + ","
                + (now + 3 * 60 * MIN) + "," + (now + 5 * 60 * MIN) + "," + (now + 6 * 60 * MIN) + "]]";
        Map result = (Map) call("setTimesBar", true, "Ankara", days);
        assertEquals(true, result.get("shown"));
        // Both the shown bar and its later update are found under id 7003, posted as an ongoing
        // notification.
        Notification bar = posted(7003).getNotification();
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(bar.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("S\u0131radaki: \u00d6\u011fle"));
        assertTrue(bar.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("\u0130msak "));
        assertEquals("Ankara \u00b7 \u00d6\u011fle vaktine", bar.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());

        // The TIMES_BAR alarm moves the bar on when the prayer comes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("TIMES_BAR")) {
                alarm.operation.send();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(posted(7003).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("\u0130kindi"));

        // Disabling with the same days removes the bar notification.
        call("setTimesBar", false, "Ankara", days);
        assertNull(posted(7003));
    }

    @Test
    public void theLockWallpaperAlarmAppliesTheNextImage() throws Exception {
        File dir = new File(app.createDeviceProtectedStorageContext().getFilesDir(), "wallpapers");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "one.webp"))) {
            // Writes an 8 by 8 bitmap, PNG-encoded, under a .webp name as the only image in the
            // folder.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0).edit().putBoolean("enabled", true).commit();
        // Sends the lock wallpaper pending intent from LockWallpaperHelper directly instead of
        // waiting for its alarm.
        PendingIntent lock = LockWallpaperHelper.createLockIntent(app, PendingIntent.FLAG_UPDATE_CURRENT);
        lock.send();
        ShadowLooper.idleMainLooper();
        // Polls the applied flag up to 100 times at 50 ms, about 5 seconds, so the assertions
        // below run only once the flag is set or the time runs out.
        for (int i = 0; i < 100 && !app.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0).getBoolean("applied", false); i++) {
            Thread.sleep(50);
        }
        assertNotNull(com.pellaren.namaz.LockScreenWallpaper.lockScreen);
        // index 0 is the first and only image in the folder.
        assertEquals(0, app.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0).getInt("index", -1));
    }
}
