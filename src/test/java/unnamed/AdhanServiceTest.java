/*
 * Drives AdhanService through start intents as Android would and checks what it plays, stops,
 * records and posts. A test hands an entry to AdhanLauncher, delivers the resulting intent with
 * startSentService or deliverNext, then reads the service's fields, its shadows, the posted
 * notifications and the events list. checkSkip and checkStop each run one scenario end to end and
 * are called repeatedly in one test. Each call uses a fresh event id, so every event's notice can
 * be told apart.
 */
package unnamed;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.*;
import android.media.session.ISessionCallback;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.*;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import com.pellaren.namaz.R;
import com.pellaren.prayeralarm.AdhanService;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** AdhanService started, skipped and stopped as Android drives it. */
public class AdhanServiceTest extends AppTestBase {
    /**
     * Holds the controller of the service under test. start() sets it, and deliverNext() hands
     * further start intents to the same instance.
     */
    private ServiceController<AdhanService> controller;

    /**
     * Lets checkStop take lambdas that throw checked exceptions, such as PendingIntent.send.
     */
    private interface Trigger {
        void fire(AdhanService service) throws Exception;
    }

    /** The app starts the service with the entry as an alarm does; Android delivers the intent. */
    private AdhanService start(String id, String kind, String extra) throws Exception {
        AdhanLauncher.start(app, PlanJson.parseEntry(new JSONObject(entry(id, 1000, kind, extra))));
        controller = startSentService();
        return controller.get();
    }

    private void deliverNext() {
        // Flags 0 and start id 2 deliver the intent as a later start of the running instance, not
        // a new service. Idling afterwards runs whatever onStartCommand posted.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
    }

    /** The binder through which the system hands the session its keys. */
    private static ISessionCallback binder(AdhanService service) {
        // mCbStub is a private field of MediaSession, so it is read by reflection.
        return ReflectionHelpers.getField(service.mediaSession, "mCbStub");
    }

    private static String state(String id, String result, boolean playing) {
        // Builds the exact text recorded for an onAdhanState event. Comparisons are plain string
        // equality, so the key order here must match the recorded text.
        return "onAdhanState {playing=" + playing + ", eventId=" + id + ", result=" + result + "}";
    }

    private String lastEvent() {
        return events.get(events.size() - 1);
    }

    private AudioManager audio() {
        return app.getSystemService(AudioManager.class);
    }

    /** The channel of the event's notice (postNotification's id for untagged entries). */
    private String noticeChannel(String id) {
        // Masking with Integer.MAX_VALUE clears the sign bit, so negative hashes still give ids
        // between 10000 and 1009999. For example, "a" hashes to 97 and maps to id 10097.
        StatusBarNotification notice = posted(((id.hashCode() & Integer.MAX_VALUE) % 1000000) + 10000);
        return notice == null ? null : notice.getNotification().getChannelId();
    }

    @Test
    public void anAdhanEntryPlaysInTheForegroundAndReportsPlaying() throws Exception {
        // The unknown soundKey still plays, and the next assertion shows it falls back to the
        // ezan_klasik resource.
        AdhanService service = start("a", "adhan", "\"soundKey\":\"unknown\",\"volume\":0.4,\"vibrate\":true");
        ShadowMediaPlayer player = shadowOf(service.player);
        assertEquals(STARTED, player.getState());
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.ezan_klasik)),
                player.getDataSource());
        assertEquals(0.4f, player.getLeftVolume(), 1e-6);
        // An adhan runs in the foreground under notification id 7001. A preview uses 7002, as the
        // last test checks.
        assertEquals(7001, shadowOf(service).getLastForegroundNotificationId());
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        // The pattern waits 0 ms, vibrates 400 ms, pauses 250 ms and vibrates 400 ms. A repeat of
        // -1 plays it once.
        assertArrayEquals(new long[] {0, 400, 250, 400}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        assertEquals(List.of(state("a", "playing", true)), events);
    }

    /** skip null: the entry plays. */
    private void checkSkip(String id, String kind, String extra, int mode, int ringer, String skip, String channel) throws Exception {
        audio().setMode(mode);
        audio().setRingerMode(ringer);
        AdhanService service = start(id, kind, extra);
        // The id is the assertion message, so a failing case names itself.
        assertEquals(id, skip == null ? state(id, "playing", true) : state(id, skip, false), lastEvent());
        assertEquals(id, skip == null, service.player != null);
        assertEquals(id, skip != null, shadowOf(service).isStoppedBySelf());
        assertEquals(id, channel, noticeChannel(id));
        // Destroying the service between cases makes the next start build a fresh one.
        controller.destroy();
    }

    @Test
    public void quietHoursCallsAndSilentModeSkipButPreviewsDoNot() throws Exception {
        String silentAware = "\"respectSilentMode\":true";
        checkSkip("quiet", "adhan", "\"inQuietHours\":true", MODE_NORMAL, RINGER_MODE_NORMAL, "skipped_quiet_hours", "ezv_sessiz");
        // Ringtone, in-call and in-communication modes all count as a call.
        for (int mode : new int[] {MODE_RINGTONE, MODE_IN_CALL, MODE_IN_COMMUNICATION}) {
            checkSkip("mode" + mode, "adhan", "", mode, RINGER_MODE_NORMAL, "skipped_in_call", "ezv_vakit_titresimsiz");
        }
        // Plans saved before schema 3 never skip for silent mode; the module's reconcile saves schema 3.
        checkSkip("oldPlan", "adhan", silentAware, MODE_NORMAL, RINGER_MODE_SILENT, null, null);
        call("reconcile", "[]", "v1");
        checkSkip("silent", "adhan", silentAware, MODE_NORMAL, RINGER_MODE_SILENT, "skipped_silent_mode", "ezv_vakit_titresimsiz");
        checkSkip("notAware", "adhan", "", MODE_NORMAL, RINGER_MODE_SILENT, null, null);
        // A preview ignores quiet hours, call mode and silent mode, and it posts no notice.
        checkSkip("preview", "preview", "\"inQuietHours\":true," + silentAware, MODE_IN_CALL, RINGER_MODE_SILENT, null, null);
    }

    @Test
    public void startsWhileOnePlaysAreDroppedAndUnreadableOnesStop() throws Exception {
        AdhanService service = start("a", "adhan", "");
        MediaPlayer player = service.player;
        AdhanLauncher.start(app, PlanJson.parseEntry(new JSONObject(entry("b", 2000, "adhan", ""))));
        deliverNext();
        app.startService(new Intent(app, AdhanService.class).putExtra("event", "{\"id\":\"c\"}"));
        // Neither b, which arrives while a plays, nor c, which carries only an id, replaces the
        // playing player.
        deliverNext();
        assertSame(player, service.player);
        assertEquals(STARTED, shadowOf(player).getState());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(diagnostics().contains("adhan already playing, skipped b"));

        app.startForegroundService(new Intent(app, AdhanService.class).putExtra("event", "not json"));
        // The unreadable start reaches a service that stops itself.
        AdhanService unreadable = startSentService().get();
        assertTrue(shadowOf(unreadable).isStoppedBySelf());
        assertTrue(diagnostics().contains("adhan service: unreadable event, stopping"));
        // Neither the dropped starts nor the unreadable one emit an event.
        assertEquals(List.of(state("a", "playing", true)), events);
    }

    private void checkStop(String reason, String channel, Trigger trigger) throws Exception {
        // Deriving the id from the event count gives each checkStop call in one test its own id,
        // and so its own notice.
        String id = "stop" + events.size();
        AdhanService service = start(id, "adhan", "\"soundKey\":\"ezan_klasik\"");
        // These resources are captured before the trigger so they can be checked afterwards,
        // whatever the service does with its own fields.
        MediaPlayer player = service.player;
        MediaSession session = service.mediaSession;
        PowerManager.WakeLock lock = service.wakeLock;
        AudioFocusRequest focus = service.focusRequest;
        trigger.fire(service);
        // Idling runs the stop work that the trigger posted.
        ShadowLooper.idleMainLooper();
        assertEquals(reason, state(id, reason, false), lastEvent());
        assertEquals(reason, END, shadowOf(player).getState());
        assertFalse(reason, session.isActive());
        assertFalse(reason, lock.isHeld());
        assertSame(reason, focus, shadowOf(audio()).getLastAbandonedAudioFocusRequest());
        assertFalse(reason, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).contains(service.screenReceiver));
        assertFalse(reason, service.handler.hasCallbacks(service.timeoutRunnable));
        assertTrue(reason, shadowOf(service).isStoppedBySelf());
        assertNull(reason, posted(7001));
        assertNull(reason, AdhanService.currentEventId);
        // getStatus returns lastPlayback as JSON text. Its id and result are compared joined
        // together.
        JSONObject last = new JSONObject((String) ((Map<?, ?>) call("getStatus")).get("lastPlayback"));
        assertEquals(id + reason, last.getString("id") + last.getString("result"));
        assertEquals(reason, channel, noticeChannel(id));
    }

    @Test
    public void eachStopReleasesAllRecordsItAndPostsItsNotice() throws Exception {
        checkStop("stopped_by_user", "ezv_sessiz", service -> {
            // Dismissing the notification sends the stop intent its action sends.
            Notification shown = shadowOf(service).getLastForegroundNotification();
            // The notification's first action and its delete intent share one PendingIntent.
            assertEquals(shown.actions[0].actionIntent, shown.deleteIntent);
            shown.deleteIntent.send();
            deliverNext();
        });
        checkStop("stopped_by_key:screen_off", "ezv_sessiz", service -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)));
        checkStop("stopped_by_key:media:" + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_HEADSETHOOK), "ezv_sessiz", service ->
                binder(service).onMediaButton(app.getPackageName(), 0, 0, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, KeyEvent.KEYCODE_HEADSETHOOK)), 0, null));
        // A volume key sent through the session binder also stops playback.
        checkStop("stopped_by_key:volume", "ezv_sessiz", service ->
                binder(service).onAdjustVolume(app.getPackageName(), 0, 0, ADJUST_LOWER));
        // An adhan cut short rings the prayer-time notice instead.
        checkStop("focus_lost:-1", "ezv_vakit_titresimsiz", service ->
                shadowOf(audio()).getLastAudioFocusRequest().listener.onAudioFocusChange(AUDIOFOCUS_LOSS));
        checkStop("completed", "ezv_sessiz", service -> ShadowLooper.idleMainLooper(90, SECONDS));
        checkStop("error:1/-1004", "ezv_ezan_ses_ezan_klasik", service ->
                shadowOf(service.player).invokeErrorListener(1, -1004));
        // A 600-second track cannot complete first, so the timeout decides the stop. At 359
        // seconds the service is still playing, and one more second stops it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        checkStop("timeout", "ezv_sessiz", service -> {
            ShadowLooper.idleMainLooper(359, SECONDS);
            assertFalse(service.idle);
            ShadowLooper.idleMainLooper(1, SECONDS);
        });
    }

    @Test
    public void previewAdhanStartsOnDebugBuildsAndStopAdhanStopsIt() throws Exception {
        // On a non-debuggable build the call returns false and starts no service.
        assertEquals(false, call("previewAdhan", "ezan_klasik", 0.5));
        assertNull(shadowOf(app).getNextStartedService());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // A volume of 2.0 is asked for, and 1.0 is what plays.
        assertEquals(true, call("previewAdhan", "ezan_klasik", 2.0));
        controller = startSentService();
        AdhanService service = controller.get();
        // The preview's event id is generated by the service and read from its static field.
        String id = AdhanService.currentEventId;
        assertEquals(state(id, "playing", true), lastEvent());
        assertEquals(1.0f, shadowOf(service.player).getLeftVolume(), 1e-6);
        assertNotNull(posted(7002));

        assertEquals(true, call("stopAdhan"));
        deliverNext();
        assertEquals(state(id, "stopped_by_user", false), lastEvent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A preview leaves no notice; its group summary goes instead.
        assertNull(noticeChannel(id));
        assertNull(posted(7002));
        // A second stop with nothing playing still returns true and starts no service.
        assertEquals(true, call("stopAdhan"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
