package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.facebook.react.bridge.ReactApplicationContext;
import com.pellaren.namaz.MainApplication;
import com.pellaren.prayeralarm.AdhanService;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.ModuleHolder;
import expo.modules.kotlin.exception.CodedException;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;

/** The app as the host runs it: MainApplication, and the PrayerAlarm module created through the Expo stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected AppContext appContext;
    protected ModuleHolder module;
    /** Each event the module emitted, as "name {body}". */
    protected final List<String> events = new ArrayList<>();

    /** The time on the device's clock, which the app reads. */
    protected static long now() {
        return ShadowSystem.currentTimeMillis();
    }

    @Before
    public final void createModule() {
        // The device's clock reads 2026-12-14 23:20 UTC.
        SystemClock.setCurrentTimeMillis(1_797_290_400_000L);
        AdhanService.currentEventId = null;
        LocalizedText.textCache = null;
        AdhanEvents.shared.expectedClaim = null;
        // The device plays any sound for 90 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        app = RuntimeEnvironment.getApplication();
        appContext = new AppContext((ReactApplicationContext) ((MainApplication) app).reactNativeHost.getValue(), null);
        appContext.setEventListener((name, body) -> {
            events.add(name + " " + body);
            return Unit.INSTANCE;
        });
        module = new ModuleHolder(new PrayerAlarmModule(), appContext);
        module.onCreate();
    }

    protected final Object call(String name, Object... args) throws CodedException {
        return module.call(name, args);
    }

    /** A plan entry as JavaScript sends it. */
    protected static String entry(String id, long time, String kind, String extra) {
        return "{\"id\":\"" + id + "\",\"time\":" + time + ",\"kind\":\"" + kind + "\",\"prayer\":\"ogle\",\"title\":\"T\",\"body\":\"B\""
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    /** Android creates the service and hands it the start intent the app sent, if any. */
    protected final ServiceController<AdhanService> startSentService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : Robolectric.buildService(AdhanService.class, intent).create().startCommand(0, 1);
    }

    protected final StatusBarNotification posted(int id) {
        for (StatusBarNotification notification : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (notification.getId() == id) {
                return notification;
            }
        }
        return null;
    }

    protected final String diagnostics() throws CodedException {
        return (String) call("getDiagnostics");
    }
}
