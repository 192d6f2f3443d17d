/*
 * Exposes native prayer-alarm, compass, app-update, wallpaper and settings calls to JavaScript as
 * the Expo module "PrayerAlarm". Almost every exported function passes its arguments to its
 * function body in PluginCallHandler, chosen by its kind, and returns that body's result. The
 * lifecycle hooks share the `started` flag and `compass`: background and foreground events
 * pause and resume a compass that JavaScript started, and `startCompass` creates it on
 * first use. Creation re-arms the alarms and clears stale retries. Coming to the foreground may
 * resume an adhan whose delivery was recorded, or stop one that is still playing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.hardware.GeomagneticField
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import com.pellaren.prayeralarm.AdhanService
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class PrayerAlarmModule : Module() {

    /**
     * The heading listener `startCompass` creates; it stays null until the first `startCompass`,
     * and OnDestroy stops and clears it.
     */
    @JvmField var compass: HeadingSensorListener? = null

    /**
     * True while JavaScript has the compass started (`startCompass` until `stopCompass`); the
     * lifecycle hooks pause and resume it.
     */
    @JvmField var started: Boolean = false

    /**
     * Evaluated on every access, so any function that runs after the React context is gone fails
     * with code ERR_NO_CONTEXT.
     */
    private val reactContext: ReactApplicationContext
        get() = appContext.reactContext ?: throw CodedException("ERR_NO_CONTEXT", "React context unavailable", null)

    /**
     * Non-zero when the FLAG_DEBUGGABLE bit is set in the application flags; `previewAdhan` works
     * only when this is true.
     */
    private val isDebuggable: Boolean
        get() = (reactContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    // Starts the intent; if that fails, falls back to the app's details screen.
    private fun startIntentOrSettings(intent: Intent): Boolean {
        // An activity can start the intent directly; the application context needs
        // FLAG_ACTIVITY_NEW_TASK because Android requires it when starting from outside an
        // activity.
        val act = appContext.currentActivity
        return try {
            if (act != null) {
                act.startActivity(intent); true
            } else {
                reactContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); true
            }
        } catch (e: Exception) {
            // Any failure of the first attempt, such as no screen handling the action, falls
            // through to the app details screen; the method returns false only if both attempts
            // throw.
            try {
                reactContext.startActivity(createAppSettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); true
            } catch (e2: Exception) { false }
        }
    }

    /**
     * The "package:" URI tells the details screen which app to show.
     */
    private fun createAppSettingsIntent(): Intent = createAppSettingsIntent(reactContext)

    override fun definition() = ModuleDefinition {
        Name("PrayerAlarm")

        Events("onAdhanState", "onAppUpdateState", "onCompass")

        OnCreate {
            // The service reports playback and the update client its state through the module's
            // events.
            AdhanService.eventCallback = PluginCallHandler(this@PrayerAlarmModule, 0)
            AdhanObserver.instance.stateCallback = PluginCallHandler(this@PrayerAlarmModule, 1)
            // Runs once per module creation, before the deferred stale-retry cleanup queued 800 ms
            // later on the main looper. Alarms dropped while the app was stopped are armed again.
            AlarmScheduler.reconcile(reactContext, "launch", true)
            // Deferred so the cleanup does not run inside module creation.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                { clearStaleRetries(reactContext) }, 800,
            )
        }

        // Clears the callback so the service no longer calls back into a destroyed module, then
        // stops the compass if it was started.
        OnDestroy {
            AdhanService.eventCallback = null
            AdhanObserver.instance.stateCallback = null
            if (started) {
                compass?.stop()
                started = false
            }
            compass = null
        }

        // The compass JavaScript started pauses while the app is in the background.
        OnActivityEntersBackground {
            if (started) compass?.stop()
        }

        OnActivityEntersForeground {
            if (started) compass?.start()
            // Resume an adhan whose delivery was recorded but whose player is not running.
            val slot = findAuthoritativeSuppression(reactContext)?.second
            val resumable = slot?.let { findResumableSuppression(reactContext, it) }
            val events = AdhanEvents.shared
            if (resumable != null && AdhanService.currentEventId == null) {
                // Adoption is expected, under the key "alarm:" plus the slot, once playback was
                // started.
                AdhanLauncher.start(reactContext, resumable)
                events.expectAdopt("alarm:" + slot)
            } else if (resumable == null && AdhanService.currentEventId != null) {
                // Stops playback only when the pending claim asks for release; the posted task
                // checks again because playback may have ended before it runs.
                if (events.expectedClaim?.release == true) {
                    post().post(Runnable { if (AdhanService.currentEventId != null) call(14) })
                }
            }
            // A claim still pending 2000 ms after foregrounding is dropped, together with its
            // timestamp.
            post().postDelayed(Runnable {
                if (events.expectedClaim != null) {
                    events.expectedClaim = null
                    events.expectedAt = 0L
                }
            }, 2000L)
        }

        // ── compass ──
        AsyncFunction("startCompass") { call(18) }

        AsyncFunction("stopCompass") { call(19) }

        Function("getCompassInfo") { call(27) }

        Function("getDeclination") { lat: Double, lon: Double ->
            GeomagneticField(lat.toFloat(), lon.toFloat(), 0f, System.currentTimeMillis()).declination.toDouble()
        }

        // ── app update ───────────────────────────────────────────────────────
        AsyncFunction("checkAppUpdate") { promise: Promise -> call(11, promise) }
        AsyncFunction("startAppUpdate") { promise: Promise -> call(12, promise) }
        AsyncFunction("completeAppUpdateIfDownloaded") { promise: Promise -> call(13, promise) }

        // ── alarm scheduling & reconciliation ─────────────────────────────────
        AsyncFunction("reconcile") { planJson: String, version: String -> call(3, planJson, version) }
        AsyncFunction("getStatus") { call(20) }

        // ── diagnostics + settings ────────────────────────────────────────────
        AsyncFunction("getDiagnostics") { call(21) }
        AsyncFunction("clearDiagnostics") { call(22) }
        // Returns synchronously, so JavaScript gets a plain boolean rather than a promise.
        Function("canScheduleExactAlarms") { call(28) }
        // If no screen handles this action, the app details screen opens instead.
        AsyncFunction("openExactAlarmSettings") { call(23) }
        // EXTRA_APP_PACKAGE selects this app's page in the notification settings.
        AsyncFunction("openNotificationSettings") { call(24) }
        AsyncFunction("openBatterySettings") { call(25) }
        AsyncFunction("openAppSettings") { call(26) }
        AsyncFunction("stopAdhan") { call(14) }
        // Always resolves false on non-debuggable builds. The body (kind 4) reads the second
        // argument as the volume the preview plays at.
        AsyncFunction("previewAdhan") { soundKey: String, volume: Double ->
            if (!isDebuggable) return@AsyncFunction false
            call(4, soundKey, volume)
        }
        AsyncFunction("scheduleTestEvent") { eventJson: String -> call(5, eventJson) }
        AsyncFunction("getPlan") { call(15) }

        AsyncFunction("setTimesBar") { enabled: Boolean, place: String, days: String -> call(6, enabled, place, days) }
        AsyncFunction("setLockWallpaper") { enabled: Boolean, everyMinutes: Int -> call(7, enabled, everyMinutes) }
        AsyncFunction("nextLockWallpaper") { call(16) }
        Function("lockWallpaperCount") { call(-1) }
        // The images the manifest lists are downloaded from the server and verified; the
        // promise settles with the counts.
        AsyncFunction("ensureLockWallpapers") { baseUrl: String, manifestJson: String, userAgent: String, promise: Promise ->
            try {
                promise.resolve(LockWallpaperHelper.downloadWallpapers(reactContext, baseUrl, manifestJson, userAgent))
            } catch (e: Exception) {
                promise.reject("ERR_WALLPAPERS", e.message, e)
            }
        }
        AsyncFunction("setNativeStrings") { lang: String, json: String -> call(8, json, lang) }
        // The force-RTL flag is stored and the app restarts through RestartActivity; the call
        // always resolves true.
        AsyncFunction("restartApp") { forceRtl: Boolean -> call(9, forceRtl) }
        AsyncFunction("getPrayedSlots") { call(17) }
        // Persists the prayed flag; resolves true.
        AsyncFunction("setPrayed") { slot: String, prayed: Boolean -> call(10, slot, prayed) }
    }

    // Runs the compiled body of the function of that kind with the call's arguments.
    private fun call(kind: Int, vararg args: Any?): Any? = PluginCallHandler(this, kind).invoke(arrayOf(*args))

    // Drops snoozed and test entries more than an hour past.
    private fun clearStaleRetries(context: Context) {
        val store = AlarmStore(context)
        val cutoff = System.currentTimeMillis() - 3_600_000L
        synchronized(AlarmStore.lock) {
            store.prefs.edit()
                .putString("snoozed", PlanJson.serializePlan(store.snoozedList.filter { it.time > cutoff }))
                .putString("testEvents", PlanJson.serializePlan(store.testEventsList.filter { it.time > cutoff }))
                .commit()
        }
    }

    // The last fire, when it was an adhan that fired: the record and its entry id.
    private fun findAuthoritativeSuppression(context: Context): Pair<org.json.JSONObject, String>? {
        val fire = AlarmStore(context).readJson("lastFire") ?: return null
        if (fire.optString("outcome") != "fired" || fire.optString("type") != "adhan") return null
        return fire to fire.optString("id")
    }

    // The entry of that fire, if it came within the longest play time and its playback never
    // started or was cut off while playing; one that still plays or has ended is not resumed.
    private fun findResumableSuppression(context: Context, slot: String): PrayerNotification? {
        val store = AlarmStore(context)
        val fire = store.readJson("lastFire") ?: return null
        if (System.currentTimeMillis() - fire.optLong("firedAt") > 360_000L) return null
        val playback = store.readJson("lastPlayback")
        if (playback != null && playback.optString("id") == slot &&
            (playback.optString("result") != "playing" || AdhanService.currentEventId != null)) return null
        return store.findEntry(slot)
    }

    private fun post() = android.os.Handler(android.os.Looper.getMainLooper())

    companion object {
        @JvmStatic fun getReactContext(module: PrayerAlarmModule): ReactApplicationContext = module.reactContext

        @JvmStatic fun isDebuggable(module: PrayerAlarmModule, context: Context): Boolean = module.isDebuggable

        @JvmStatic fun createAppSettingsIntent(context: Context): Intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName)
        )

        @JvmStatic fun startIntentOrSettings(module: PrayerAlarmModule, context: Context, intent: Intent): Boolean =
            module.startIntentOrSettings(intent)
    }
}
