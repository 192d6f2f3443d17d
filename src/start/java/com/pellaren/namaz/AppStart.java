package com.pellaren.namaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.facebook.react.bridge.ReactApplicationContext;
import com.pellaren.prayeralarm.AdhanService;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.ModuleHolder;
import expo.modules.kotlin.exception.CodedException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Instant;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import unnamed.PackageRegistry;

/**
 * The app's start: runs it in Robolectric as a device would and does the JavaScript host's part.
 * It launches MainActivity, creates the PrayerAlarm module from the app's package list, runs its
 * lifecycle, then takes calls, one a line, from the file named by -Dcalls (else standard input):
 *   NAME [json args]          a module function; a JSON object or array argument is passed as its text
 *   broadcast ACTION [URI]    a broadcast as Android delivers it
 *   boot                      BOOT_COMPLETED
 *   fire TIME                 moves the clock to TIME and fires the alarms due by then
 *   background | foreground   the activity leaves or returns
 *   sensor rotation|accel|magnet V1 V2 V3 [V4]
 *                             100 ms on, one reading to the listeners of that sensor
 * TIME and any {now+…} in a line are epoch ms or now±Nm/Ns/Nh. After each line it prints the result,
 * the events the module emitted, and the notifications, alarms and lock-screen wallpaper that changed.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppStart {
    private static final Pattern NOW = Pattern.compile("\\{?now([+-]\\d+)([smh]?)\\}?");
    private final Map<String, String> shownNotifications = new TreeMap<>();
    private final Map<String, String> shownAlarms = new TreeMap<>();
    private Bitmap shownLockWallpaper;
    private static ServiceController<AdhanService> adhanService;

    @Test
    public void run() throws Exception {
        // Robolectric reports each broadcast on standard error; the start prints what the app did instead.
        PrintStream err = System.err;
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true) {
            @Override
            public void println(String line) {
                if (!line.startsWith("Intent = ")) err.println(line);
            }
            @Override
            public PrintStream format(String format, Object... args) {
                return format.startsWith("Intent = ") ? this : err.format(format, args);
            }
        });
        // The clock starts at the wall-clock time, and the device plays any sound for 90 seconds.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ShadowAlarmManager.setAutoSchedule(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The compass sensors a phone has.
        for (int type : new int[] {Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(type));
        }
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        AppContext appContext = new AppContext((ReactApplicationContext) ((MainApplication) app).reactNativeHost.getValue(),
                activity.get());
        appContext.setEventListener((name, body) -> {
            System.out.println("  event " + name + " " + JSONObject.wrap(body));
            return Unit.INSTANCE;
        });
        ModuleHolder module = new ModuleHolder(PackageRegistry.getModulesList().get(0).getDeclaredConstructor().newInstance(),
                appContext);
        System.out.println("started " + module.getName() + " at now=" + deviceNow());
        module.onCreate();
        module.onActivityEntersForeground();
        settle();
        report();
        String file = System.getProperty("calls", "");
        try (BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    run(module, activity, resolveTimes(line));
                } catch (CodedException e) {
                    System.out.println("  error " + e.getCode() + ": " + e.getMessage());
                } catch (Exception e) {
                    System.out.println("  error " + e);
                }
                settle();
                report();
            }
        }
        module.onActivityEntersBackground();
        module.onDestroy();
        activity.pause().stop().destroy();
    }

    private void run(ModuleHolder module, ActivityController<MainActivity> activity, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        Application app = RuntimeEnvironment.getApplication();
        switch (words[0]) {
            case "broadcast":
                String[] parts = rest.split("\\s+");
                // Android resolves the manifest receiver by its action; the app's own actions carry
                // their data URI in an explicit intent, as the app's PendingIntents do. Other
                // broadcasts (screen on/off) go to the receivers registered at run time.
                Intent intent = new Intent(parts[0]);
                List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
                if (!receivers.isEmpty()) {
                    intent.setComponent(new ComponentName(app, receivers.get(0).activityInfo.name));
                }
                app.sendBroadcast(intent.setData(parts.length > 1 ? Uri.parse(parts[1]) : null));
                return;
            case "boot":
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
                return;
            case "fire":
                fireAlarmsDueBy(Long.parseLong(rest));
                return;
            case "background":
                activity.pause().stop();
                module.onActivityEntersBackground();
                return;
            case "foreground":
                activity.restart().resume();
                module.onActivityEntersForeground();
                return;
            case "sensor":
                String[] reading = rest.split("\\s+");
                float[] values = new float[reading.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Float.parseFloat(reading[i + 1]);
                }
                int type = reading[0].equals("rotation") ? Sensor.TYPE_ROTATION_VECTOR
                        : reading[0].equals("accel") ? Sensor.TYPE_ACCELEROMETER
                        : reading[0].equals("magnet") ? Sensor.TYPE_MAGNETIC_FIELD : -1;
                // A device reports readings over time: consecutive ones are not dropped by the rate limit.
                fireAlarmsDueBy(deviceNow() + 100);
                SensorManager sensorManager = app.getSystemService(SensorManager.class);
                Sensor sensor = sensorManager.getDefaultSensor(type);
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                        .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
                return;
            default:
                JSONArray json = new JSONArray(rest.isEmpty() ? "[]" : rest);
                Object[] args = new Object[json.length()];
                for (int i = 0; i < args.length; i++) {
                    Object arg = json.get(i);
                    args[i] = arg == JSONObject.NULL ? null : arg instanceof JSONObject || arg instanceof JSONArray ? arg.toString() : arg;
                }
                System.out.println("  = " + JSONObject.wrap(module.call(words[0], args)));
        }
    }

    /** The device's clock: Robolectric hands it to the app's System.currentTimeMillis(). */
    private static long deviceNow() {
        return ShadowSystem.currentTimeMillis();
    }

    /** Prints the notifications, alarms and lock-screen wallpaper that were posted, armed, changed or removed since the last line. */
    private void report() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> notifications = new TreeMap<>();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification n = posted.getNotification();
            StringBuilder text = new StringBuilder("[" + n.getChannelId() + "] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT) != null) {
                text.append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
            }
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                text.append(" [").append(action.title).append(']');
            }
            notifications.put("notification " + posted.getId(), text + ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? " (ongoing)" : ""));
        }
        Map<String, String> alarms = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            alarms.put("alarm " + intent.getAction().replace("com.pellaren.prayeralarm.", "") + " " + intent.getData(),
                    "at " + Instant.ofEpochMilli(alarm.getTriggerAtMs()) + (alarm.getIntervalMs() > 0 ? " every " + alarm.getIntervalMs() / 60000 + " min" : ""));
        }
        printChanges(shownNotifications, notifications);
        printChanges(shownAlarms, alarms);
        Bitmap lockWallpaper = LockScreenWallpaper.lockScreen;
        if (lockWallpaper != shownLockWallpaper) {
            System.out.println(lockWallpaper == null ? "  - lock wallpaper"
                    : "  + lock wallpaper " + lockWallpaper.getWidth() + "x" + lockWallpaper.getHeight());
            shownLockWallpaper = lockWallpaper;
        }
    }

    private static void printChanges(Map<String, String> shown, Map<String, String> now) {
        for (Map.Entry<String, String> entry : now.entrySet()) {
            if (!entry.getValue().equals(shown.get(entry.getKey()))) {
                System.out.println("  + " + entry.getKey() + " " + entry.getValue());
            }
        }
        for (String key : shown.keySet()) {
            if (!now.containsKey(key)) {
                System.out.println("  - " + key);
            }
        }
        shown.clear();
        shown.putAll(now);
    }

    /** Moves the clock on to the given time, firing each alarm that comes due on the way, in order. */
    public static void fireAlarmsDueBy(long time) throws Exception {
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager shadow = shadowOf(alarmManager);
        while (true) {
            ShadowAlarmManager.ScheduledAlarm next = shadow.peekNextScheduledAlarm();
            long due = next == null ? Long.MAX_VALUE : next.getTriggerAtMs();
            if (due > time) {
                break;
            }
            // The alarm fires as the clock reaches it.
            advanceTo(due);
            settle();
        }
        advanceTo(time);
        settle();
    }

    private static void advanceTo(long time) throws InterruptedException {
        long now = deviceNow();
        if (time > now) {
            ShadowLooper.idleMainLooper(time - now, java.util.concurrent.TimeUnit.MILLISECONDS);
            deliverServiceStarts();
        }
    }

    /**
     * Runs what the main looper has due, delivers each service start as Android would, and lets each
     * worker thread the app started (a broadcast's goAsync work, say) finish.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            deliverServiceStarts();
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] stack = thread.getValue();
                if (stack.length > 1 && stack[stack.length - 1].getClassName().equals(Thread.class.getName())
                        && stack[stack.length - 2].getClassName().startsWith("unnamed.")) {
                    thread.getKey().join(10_000);
                }
            }
        }
    }

    /** Starts and stops AdhanService for each start and stop intent the app sent. */
    public static ServiceController<AdhanService> deliverServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (adhanService == null || shadowOf(adhanService.get()).isStoppedBySelf()) {
                if (adhanService != null) {
                    adhanService.destroy();
                }
                adhanService = Robolectric.buildService(AdhanService.class, intent).create();
            }
            adhanService.withIntent(intent).startCommand(0, 1);
        }
        if (adhanService != null && shadowOf(adhanService.get()).isStoppedBySelf()) {
            adhanService.destroy();
            adhanService = null;
        }
        return adhanService;
    }

    private static String resolveTimes(String line) {
        Matcher m = NOW.matcher(line);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            long amount = Long.parseLong(m.group(1));
            long unit = m.group(2).equals("h") ? 3_600_000L : m.group(2).equals("m") ? 60_000L : m.group(2).equals("s") ? 1000L : 1L;
            m.appendReplacement(out, Long.toString(deviceNow() + amount * unit));
        }
        m.appendTail(out);
        return out.toString();
    }
}
