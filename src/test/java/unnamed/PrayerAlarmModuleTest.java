/*
 * Drives the PrayerAlarm module under Robolectric by calling its JavaScript-facing functions by
 * name through the inherited call helper, then inspecting the Android state they leave behind.
 * That state covers scheduled alarms, posted notifications, started activities and services,
 * sensor listeners, files and shared preferences. Wallpaper tests download from a local HttpServer
 * that is created on first use, counts requests per path in hits and is stopped after every test.
 * Lifecycle hooks such as onCreate and the foreground and background transitions are invoked
 * directly on the module or on a new ModuleHolder, mimicking the host.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.hardware.*;
import android.os.Process;

import com.pellaren.prayeralarm.*;
import com.sun.net.httpserver.HttpServer;

import expo.modules.kotlin.ModuleHolder;
import expo.modules.kotlin.exception.CodedException;

import java.io.*;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The PrayerAlarm module's jobs, each called by name as JavaScript calls it. */
public class PrayerAlarmModuleTest extends AppTestBase {
    /**
     * Created lazily by fetchWallpapers, reused if that runs twice in one test, and stopped by
     * stopServer.
     */
    private HttpServer server;
    /**
     * A concurrent map because the server's handler threads update it while the test thread reads
     * it.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    /**
     * Throws on every start, so any screen the module opens from this activity must go through its
     * fallback path.
     */
    public static class RefusingActivity extends Activity {
        @Override public void startActivity(Intent intent) { throw new ActivityNotFoundException(); }
    }

    @After public void stopServer() { if (server != null) server.stop(0); }

    /**
     * Matches alarms by the data URI of the intent saved in their PendingIntent, and returns null
     * when none carries it.
     */
    private ScheduledAlarm alarm(String data) {
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (data.equals(shadowOf(a.operation).getSavedIntent().getDataString())) return a;
        return null;
    }

    private static List<String> ids(List<PrayerNotification> entries) { return entries.stream().map(e -> e.id).toList(); }

    /**
     * Builds an "adhan" plan entry set offset milliseconds from now; a negative offset puts it in
     * the past.
     */
    private String at(String id, long offset) { return entry(id, now() + offset, "adhan", ""); }

    @Test public void reconcileSavesThePlanThatGetPlanGetStatusAndGetDiagnosticsReport() throws Exception {
        // Plan: b at +2 h, a at +1 h, a repeated at +2.5 h, late 10 minutes ago and old 30 minutes
        // ago, listed out of time order on purpose.
        String plan = "[" + at("b", 7_200_000) + "," + at("a", 3_600_000) + "," + at("a", 9_000_000) + ","
                + at("late", -600_000) + "," + at("old", -1_800_000) + "]";
        assertEquals(3, ((Map<?, ?>) call("reconcile", plan, "v7")).get("planSize"));
        // Sorted by time; a repeated id and an entry 30 minutes old are dropped.
        assertEquals(List.of("late", "a", "b"), ids(PlanJson.parsePlan((String) call("getPlan"))));
        Map<?, ?> status = (Map<?, ?>) call("getStatus");
        // Three entries are kept but only two are armed, and the next event is a, the earliest
        // still ahead.
        assertEquals(List.of("v7", 3, 2), List.of(status.get("planVersion"), status.get("planSize"), status.get("armedCount")));
        assertEquals("a", ((Map<?, ?>) status.get("nextEvent")).get("id"));
        // The reconcile run is logged to diagnostics, and after clearing, the log reads as an
        // empty JSON array.
        assertTrue(diagnostics().contains("reconcile reconcile: armed=2"));
        assertEquals(true, call("clearDiagnostics"));
        assertEquals("[]", diagnostics());
    }

    @Test public void canScheduleExactAlarmsFollowsThePermission() throws Exception {
        // The answer follows whatever the alarm manager reports for the exact-alarm permission at
        // call time.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertEquals(false, call("canScheduleExactAlarms"));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals(true, call("canScheduleExactAlarms"));
    }

    @Test public void scheduleTestEventIsRefusedOnReleaseBuilds() {
        // Without the debuggable flag the call is refused with ERR_RELEASE, and nothing is stored.
        assertEquals("ERR_RELEASE", assertThrows(CodedException.class, () -> call("scheduleTestEvent", at("t", 60_000))).getCode());
        assertEquals(List.of(), new AlarmStore(app).getTestEventsList());
    }

    @Test public void scheduleTestEventStoresAndArmsAValidEventWhenDebuggable() throws Exception {
        // Setting FLAG_DEBUGGABLE lets calls through, but an event with only an id is still
        // rejected with ERR_EVENT.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("ERR_EVENT", assertThrows(CodedException.class, () -> call("scheduleTestEvent", "{\"id\":\"t\"}")).getCode());
        assertEquals(true, call("scheduleTestEvent", at("t", 60_000)));
        assertEquals(List.of("t"), ids(new AlarmStore(app).getTestEventsList()));
        assertNotNull(alarm("ezv://fire/t"));
    }

    @Test public void setPrayedRecordsTheSlotsGetPrayedSlotsListsAndCancelsTheirNotification() throws Exception {
        // The notification id is derived from the slot id: its hash with the sign bit cleared,
        // modulo 1,000,000, plus 10,000. The module must compute the same number to cancel it.
        int id = ("ogle-1".hashCode() & Integer.MAX_VALUE) % 1_000_000 + 10_000;
        app.getSystemService(NotificationManager.class).notify(id, new Notification.Builder(app, "ezv_adhan").setSmallIcon(1).build());
        assertEquals(true, call("setPrayed", "ogle-1", true));
        assertNull(posted(id));
        call("setPrayed", "ikindi-1", true);
        // Slots are listed in the order they were marked, and unmarking one removes only that
        // slot.
        assertEquals(List.of("ogle-1", "ikindi-1"), call("getPrayedSlots"));
        call("setPrayed", "ogle-1", false);
        assertEquals(List.of("ikindi-1"), call("getPrayedSlots"));
    }

    private void assertTexts() {
        assertEquals("Adhan", app.getSystemService(NotificationManager.class).getNotificationChannel("ezv_adhan").getName());
        // The cache is cleared so the lookup reads the stored texts again rather than a previously
        // loaded map.
        LocalizedText.textCache = null;
        assertEquals("Adhan", LocalizedText.getText(app, "native.chAdhan"));
    }

    @Test public void setNativeStringsStoresTheTextsRenamesTheChannelsAndRedrawsTheTimesBar() throws Exception {
        // Shows the times bar with a single time one hour ahead; once the new strings arrive, the
        // bar is redrawn starting with the new "Dawn" label.
        call("setTimesBar", true, "Ankara", "[[" + (now() + 3_600_000) + "]]");
        assertEquals(true, call("setNativeStrings", "en", "{\"native.chAdhan\":\"Adhan\",\"prayer.imsak\":\"Dawn\"}"));
        assertTexts();
        Notification bar = posted(TimesBarController.NOTIFICATION_ID).getNotification();
        assertTrue(bar.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Dawn"));
    }

    @Test public void setNativeStringsWithBadJsonKeepsTheTexts() throws Exception {
        call("setNativeStrings", "en", "{\"native.chAdhan\":\"Adhan\"}");
        // Malformed JSON still returns true, and the previously stored texts survive.
        assertEquals(true, call("setNativeStrings", "de", "{\"native.chAdhan\":"));
        assertTexts();
    }

    @Test public void openSettingsFunctionsStartTheirScreens() throws Exception {
        String pkg = "com.pellaren.namaz";
        // Each case holds the function name, then the expected action suffix, data URI and package
        // extra. These are joined with spaces and compared as one string against the started
        // intent.
        for (String c : new String[] {"openExactAlarmSettings REQUEST_SCHEDULE_EXACT_ALARM package:" + pkg + " null",
                "openNotificationSettings APP_NOTIFICATION_SETTINGS null " + pkg, "openBatterySettings IGNORE_BATTERY_OPTIMIZATION_SETTINGS null null",
                "openAppSettings APPLICATION_DETAILS_SETTINGS package:" + pkg + " null"}) {
            // A limit of 2 splits off only the function name, keeping the expected part intact.
            String[] f = c.split(" ", 2);
            assertEquals(c, true, call(f[0]));
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals("android.settings." + f[1], i.getAction() + " " + i.getData() + " " + i.getStringExtra("android.provider.extra.APP_PACKAGE"));
            assertTrue(c, (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test public void openSettingsFallsBackToTheAppDetailsScreen() throws Exception {
        // The current activity refuses every start, so the module falls back to the app-details
        // screen. With checkActivities(true), no screen resolves, so the call then reports false.
        appContext.setCurrentActivity(new RefusingActivity());
        assertEquals(true, call("openNotificationSettings"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.pellaren.namaz", started.getAction() + " " + started.getData());
        shadowOf(app).checkActivities(true); // and no screen resolves either
        assertEquals(false, call("openBatterySettings"));
    }

    private ShadowSensorManager sensors() { return shadowOf(app.getSystemService(SensorManager.class)); }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one reading with these values to every listener registered for the sensor.
     */
    private void read(Sensor sensor, float... values) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    private List<String> compassEvents() { return events.stream().filter(e -> e.startsWith("onCompass ")).toList(); }

    @Test public void startCompassEmitsHeadingsUntilStopCompass() throws Exception {
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Only a rotation-vector sensor is registered, so that is the only source reported as
        // available.
        assertEquals(Map.of("rotationVector", true, "magnetometer", false, "accelerometer", false), call("getCompassInfo"));
        assertEquals(true, call("startCompass"));
        // Turned 90 degrees counterclockwise on a table: the top of the phone points west.
        read(rotation, 0f, 0f, (float) Math.sin(Math.PI / 4));
        String event = compassEvents().get(0);
        // The heading is parsed out of the event text and must be 270 within 0.001.
        assertEquals(270, Double.parseDouble(event.replaceAll(".*heading=([0-9.E-]+).*", "$1")), 1e-3);
        assertTrue(event, event.contains("mode=rotation-vector"));
        assertEquals(true, call("stopCompass"));
        assertTrue(sensors().getListeners().isEmpty());
    }

    @Test public void compassRunsInTheForegroundOnlyWhileStarted() throws Exception {
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        call("startCompass");
        // Going to the background unregisters the sensor, and returning re-registers it only while
        // the compass is started. After stopCompass, the foreground transition adds no listener.
        module.onActivityEntersBackground();
        assertTrue(sensors().getListeners().isEmpty());
        module.onActivityEntersForeground();
        read(rotation, 0f, 0f, 0f);
        assertEquals(1, compassEvents().size());
        call("stopCompass");
        module.onActivityEntersBackground();
        assertTrue(sensors().getListeners().isEmpty());
        module.onActivityEntersForeground();
        assertTrue(sensors().getListeners().isEmpty());
    }

    @Test public void getDeclinationIsTheGeomagneticFieldsDeclination() throws Exception {
        // The expected value comes from Android's GeomagneticField at the same place, with
        // altitude 0 and the current time.
        GeomagneticField field = new GeomagneticField(41f, 29f, 0f, now());
        assertEquals(field.getDeclination(), (Double) call("getDeclination", 41.0, 29.0), 1e-4);
    }

    private static String item(String name, byte[] bytes) throws Exception {
        // A manifest item carries the file name, its byte length and the lowercase hex SHA-256 of
        // its bytes.
        String hex = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        return "{\"n\":\"" + name + "\",\"b\":" + bytes.length + ",\"s\":\"" + hex + "\"}";
    }

    /**
     * Downloaded wallpapers are kept in device-protected storage under "wallpapers".
     */
    private File wallpapers() { return new File(app.createDeviceProtectedStorageContext().getFilesDir(), "wallpapers"); }

    /** Lists a good image, one with a wrong hash and one with a bad name, all served from 127.0.0.1. */
    private Object fetchWallpapers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2×2 PNG serves as the valid image body for every path except /b.webp.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        byte[] good = png.toByteArray();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // /b.webp is served as bytes 1,2,3 while its manifest hash covers 1,2,4, so it
                // always fails verification.
                byte[] body = path.equals("/b.webp") ? new byte[] {1, 2, 3} : good;
                hits.merge(path, 1, Integer::sum);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        String manifest = "[" + item("a_1.webp", good) + "," + item("b.webp", new byte[] {1, 2, 4}) + "," + item("Bad.webp", good) + "]";
        return call("ensureLockWallpapers", "http://127.0.0.1:" + server.getAddress().getPort() + "/", manifest, "t");
    }

    @Test public void lockWallpapersAreDownloadedAndRotatedOnARepeatingAlarm() throws Exception {
        // Total is 2 because the item with the uppercase name is not counted, and b.webp counts as
        // failed.
        assertEquals(Map.of("count", 1, "failed", 1, "total", 2), fetchWallpapers());
        assertEquals(1, call("lockWallpaperCount"));
        // With 5 passed, the first image is applied at index 0, and the rotation alarm repeats
        // every 15 minutes.
        assertEquals(Map.of("supported", true, "applied", true, "index", 0, "count", 1), call("setLockWallpaper", true, 5));
        assertEquals(15 * 60_000L, alarm("ezv://lockwallpaper").interval);
        assertEquals(true, call("nextLockWallpaper"));
    }

    @Test public void ensureLockWallpapersKeepsOnlyVerifiedListedFiles() throws Exception {
        wallpapers().mkdirs();
        // A file that the manifest does not list is deleted.
        assertTrue(new File(wallpapers(), "old.webp").createNewFile());
        fetchWallpapers();
        assertEquals(List.of("a_1.webp"), Arrays.asList(wallpapers().list()));
        fetchWallpapers(); // the verified file is not fetched again, the bad name never
        // a_1.webp is fetched only once across both calls, b.webp twice because it never verifies,
        // and Bad.webp never.
        assertEquals(Map.of("/a_1.webp", 1, "/b.webp", 2), hits);
    }

    @Test public void disablingTheLockWallpaperCancelsTheAlarmAndDeletesTheImages() throws Exception {
        fetchWallpapers();
        call("setLockWallpaper", true, 30);
        // Disabling reports applied false and count 0, cancels the rotation alarm and removes the
        // images.
        assertEquals(Map.of("supported", true, "applied", false, "count", 0), call("setLockWallpaper", false, 30));
        assertNull(alarm("ezv://lockwallpaper"));
        assertEquals(0, call("lockWallpaperCount"));
    }

    @Test public void restartAppStoresTheRtlFlagsAndStartsRestartActivity() throws Exception {
        assertEquals(true, call("restartApp", true));
        // The RTL flags go into the preferences file of React Native's I18nUtil, under its
        // forceRTL and allowRTL keys.
        SharedPreferences prefs = app.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0);
        assertTrue(prefs.getBoolean("RCTI18nUtil_forceRTL", false) && prefs.getBoolean("RCTI18nUtil_allowRTL", false));
        Intent started = shadowOf(app).getNextStartedActivity(); // not launched: it ends the process
        assertEquals(RestartActivity.class.getName(), started.getComponent().getClassName());
        // The restart intent carries the current process id.
        assertEquals(Process.myPid(), started.getIntExtra("ezv_main_pid", -1));
    }

    @Test public void creationHooksTheAdhanEventsAndReArmsAndDestructionUnhooks() throws Exception {
        call("reconcile", "[" + at("a", 3_600_000) + "]", "v1");
        // The system dropped the alarm while the app was stopped.
        app.getSystemService(AlarmManager.class).cancel(AlarmScheduler.createPendingIntent(PendingIntent.FLAG_NO_CREATE, app, "a"));
        AdhanService.eventCallback = null;
        // A fresh holder's onCreate re-arms the saved plan and installs
        // AdhanService.eventCallback, which turns states into onAdhanState events; onDestroy
        // clears it again.
        ModuleHolder again = new ModuleHolder(new PrayerAlarmModule(), appContext);
        again.onCreate();
        assertNotNull(alarm("ezv://fire/a"));
        AdhanService.eventCallback.invoke(Map.of("state", "playing"));
        assertEquals("onAdhanState {state=playing}", events.get(events.size() - 1));
        again.onDestroy();
        assertNull(AdhanService.eventCallback);
    }

    @Test public void foregroundResumesAnAdhanThatNeverPlayedAndStopsOneTheAlarmStarted() throws Exception {
        // a fires after one second and b after two minutes.
        call("reconcile", "[" + at("a", 1000) + "," + at("b", 120_000) + "]", "v1");
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // Sending the PendingIntent by hand stands in for the alarm firing; the queued service
        // start is taken off and discarded, as if the service never ran.
        AlarmScheduler.createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, app, "a").send();
        ShadowLooper.idleMainLooper();
        shadowOf(app).getNextStartedService(); // the system never started the service
        module.onActivityEntersForeground();
        // Coming to the foreground starts the service again, carrying a's event as JSON.
        Intent resumed = shadowOf(app).getNextStartedService();
        assertEquals("a", PlanJson.parseEntry(new org.json.JSONObject(resumed.getStringExtra("event"))).id);
        AdhanService first = org.robolectric.Robolectric.buildService(AdhanService.class, resumed).create().startCommand(0, 1).get();
        // No pending claim remains, so the resumed service keeps playing instead of stopping.
        assertNull(AdhanEvents.shared.expectedClaim); // adopted: it keeps playing
        first.stopAdhan("completed");

        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(2));
        AlarmScheduler.createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, app, "b").send();
        ShadowLooper.idleMainLooper();
        // startSentService runs b's service for real, so the next foreground transition sends it
        // the STOP action.
        startSentService();
        module.onActivityEntersForeground();
        ShadowLooper.idleMainLooper();
        assertEquals("com.pellaren.prayeralarm.STOP", shadowOf(app).getNextStartedService().getAction());
    }

    @Test public void appUpdateFunctionsSettleWithNoUpdateAndReportIt() throws Exception {
        assertEquals(false, ((Map<?, ?>) call("checkAppUpdate")).get("updateAvailable"));
        assertEquals(false, call("startAppUpdate"));
        assertEquals(false, call("completeAppUpdateIfDownloaded"));
        // Each of the three calls emits exactly one "not available" state event.
        assertEquals(Collections.nCopies(3, "onAppUpdateState {status=UPDATE_NOT_AVAILABLE, updateAvailable=false}"), events);
    }
}
