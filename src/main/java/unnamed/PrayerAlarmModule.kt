/*
 * Exposes native prayer-alarm, compass, app-update, wallpaper and settings calls to JavaScript as
 * the Expo module "PrayerAlarm". Almost every exported function passes the React context to a
 * helper object and returns that helper's result. The lifecycle hooks share the `started` flag and
 * `moduleHolder`: background and foreground events start and stop sensor observing in pairs, and
 * `startCompass` creates the holder on first use. Creation registers retry handling and restores
 * sound preferences. Coming to the foreground may resume an adhan whose delivery was recorded, or
 * stop one that is still playing.
 */
package unnamed

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class PrayerAlarmModule : Module() {

    /**
     * Listener returned by `initializeQueue`; it stays null until the first `startCompass`, and
     * OnDestroy closes its queue and clears it.
     */
    var moduleHolder: HeadingSensorListener? = null

    /**
     * True while the lifecycle hooks have observing running, so each start is matched by exactly
     * one stop and neither is repeated.
     */
    var started: Boolean = false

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
    private fun createAppSettingsIntent(): Intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + reactContext.packageName)
    )

    override fun definition() = ModuleDefinition {
        Name("PrayerAlarm")

        Events("onAdhanState", "onAppUpdateState", "onCompass")

        OnCreate {
            // Runs once per module creation, before the deferred stale-retry cleanup queued 800 ms
            // later on the main looper.
            RetryManager.register(reactContext)
            SoundPrefsBridge.restoreOnLaunch(reactContext)
            AdhanService.onAppForeground(reactContext, isLaunch = true)
            // Deferred so the cleanup does not run inside module creation.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                { RetryManager.clearStaleRetriesOnce(reactContext) }, 800,
            )
        }

        // Clears `onAlive` so the service no longer calls back into a destroyed module, then stops
        // observing only if the lifecycle hooks had started it.
        OnDestroy {
            RetryManager.unregister()
            PrayerAlarmService.onAlive = null
            if (started) {
                SensorManagement.stopObserving(reactContext)
                started = false
            }
            moduleHolder?.let { SensorManagement.closeQueue(reactContext, it) }
            moduleHolder = null
        }

        OnActivityEntersBackground {
            if (!started) {
                // `moduleHolder` is passed as is and is still null if `startCompass` never ran.
                SensorManagement.startObserving(reactContext, moduleHolder)
                started = true
            }
        }

        OnActivityEntersForeground {
            if (started) {
                SensorManagement.stopObserving(reactContext)
                started = false
            }
            // Resume an adhan whose delivery was recorded but whose player is not running.
            val srcSlot = DeliveryStore.findAuthoritativeSuppression(reactContext)?.second
            val srcFid = srcSlot?.let { DeliveryStore.findResumableSuppression(reactContext, it) }
            if (srcFid != null && !PrayerAlarmService.isAdhanPlaying) {
                // Adoption is expected, under the key "alarm:" plus the slot, only when `test`
                // reports that playback was started.
                if (AdhanService.test(reactContext, srcFid, Platform.EPOCH_MS)) {
                    PrayerAlarmService.expectAdopt("alarm:" + srcSlot)
                }
            } else if (srcFid == null && PrayerAlarmService.isAdhanPlaying) {
                // Stops playback only when the pending claim asks for release; the posted task
                // checks `isAdhanPlaying` again because playback may have ended before it runs.
                if (PrayerAlarmService.expectedClaim?.release == true) {
                    post().post(Runnable { if (PrayerAlarmService.isAdhanPlaying) PrayerAlarmService.stop() })
                }
            }
            // A claim still pending 2000 ms after foregrounding is dropped, together with its
            // timestamp.
            post().postDelayed(Runnable {
                if (PrayerAlarmService.expectedClaim != null) {
                    PrayerAlarmService.expectedClaim = null
                    PrayerAlarmService.expectedAt = 0L
                }
            }, 2000L)
        }

        // ── compass ──
        AsyncFunction("startCompass") {
            // The first call starts observing with no holder and then builds the queue around this
            // module; later calls reuse the holder.
            if (moduleHolder == null) {
                SensorManagement.startObserving(reactContext, null)
                moduleHolder = SensorManagement.initializeQueue(reactContext, this@PrayerAlarmModule)
            } else {
                SensorManagement.startObserving(reactContext, moduleHolder)
            }
        }

        AsyncFunction("stopCompass") {
            SensorManagement.stopObserving(reactContext)
        }

        Function("getCompassInfo") {
            mapOf(
                "accuracy" to SensorManagement.getAccuracy(reactContext),
                "value" to SensorManagement.getValue(reactContext),
            )
        }

        Function("getDeclination") { lat: Double, lon: Double ->
            SensorManagement.declination(lat, lon)
        }

        // ── app update ───────────────────────────────────────────────────────
        AsyncFunction("checkAppUpdate") { promise: Promise ->
            AppUpdateManager.checkAppUpdate(reactContext, promise)
        }
        AsyncFunction("startAppUpdate") { promise: Promise ->
            AppUpdateManager.startAppUpdate(reactContext, promise)
        }
        AsyncFunction("completeAppUpdateIfDownloaded") { promise: Promise ->
            AppUpdateManager.completeAppUpdateIfDownloaded(reactContext, promise)
        }

        // ── alarm scheduling & reconciliation ─────────────────────────────────
        AsyncFunction("reconcile") { timeframe: String, todayDate: String ->
            Reconciler.reconcile(reactContext, timeframe, todayDate)
        }
        AsyncFunction("getStatus") { AlarmScheduler.getStatus(reactContext) }

        // ── diagnostics + settings ────────────────────────────────────────────
        AsyncFunction("getDiagnostics") { AlarmScheduler.getDiagnostics(reactContext) }
        AsyncFunction("clearDiagnostics") { AlarmScheduler.clearDiagnostics(reactContext) }
        // Returns synchronously, so JavaScript gets a plain boolean rather than a promise.
        Function("canScheduleExactAlarms") { deviceCanExact(reactContext) }
        // If no screen handles this action, the app details screen opens instead.
        AsyncFunction("openExactAlarmSettings") { startIntentOrSettings(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)) }
        AsyncFunction("openNotificationSettings") {
            // EXTRA_APP_PACKAGE selects this app's page in the notification settings.
            startIntentOrSettings(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, reactContext.packageName)
            })
        }
        AsyncFunction("openBatterySettings") { startIntentOrSettings(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }
        AsyncFunction("openAppSettings") { startIntentOrSettings(createAppSettingsIntent()) }
        // Does nothing when `appContext` is not a `PrayerAlarm`.
        AsyncFunction("stopAdhan") { (appContext as? PrayerAlarm)?.stopAdhanNow() }
        // Always resolves false on non-debuggable builds. Age is converted to milliseconds, for
        // example 1.5 hours gives 5,400,000 ms.
        AsyncFunction("previewAdhan") { soundPath: String, ageHours: Double ->
            if (!isDebuggable) return@AsyncFunction false
            // age in hours → elapsed ms
            val elapsedMs = (ageHours * 3_600_000).toLong()
            val ctx = reactContext
            val seq = AdornRepair.seq()
            // The uptime stamp identifies this request, so the repaint after backfill happens only
            // if `isCurrent` still reports it as the current request.
            val reqId = android.os.SystemClock.uptimeMillis()
            val did = AdhanService.testSound(ctx, soundPath, null, elapsedMs, reqId) { true }
            // Backfill and repaint run only when `seq` returned a value; the result of `testSound`
            // is returned either way.
            if (seq != null) AdornRepair.backfillThen(ctx, null, seq) {
                if (AdornRepair.isCurrent(reqId)) AdornRepair.repaint(ctx)
            }
            did
        }
        AsyncFunction("scheduleTestEvent") { audioId: String ->
            Reconciler.scheduleTest(reactContext, audioId)
        }
        // `use` closes the state after reading; the result is null when the state cannot be
        // opened.
        AsyncFunction("getPlan") { Dao.openState(reactContext)?.use { it.getPlan() } }

        AsyncFunction("setTimesBar") { atBoot: Boolean, activeId: String, expiry: String ->
            Reconciler.setTimesBar(reactContext, atBoot, activeId, expiry)
        }
        AsyncFunction("setLockWallpaper") { enabled: Boolean, periodSec: Int ->
            Reconciler.setLockWallpaper(reactContext, enabled, periodSec)
        }
        AsyncFunction("nextLockWallpaper") { Dao.openState(reactContext)?.use { it.nextLockWallpaper() } }
        // Falls back to 0 when the state cannot be opened.
        Function("lockWallpaperCount") { Dao.openState(reactContext)?.use { it.wallpaperCount() } ?: 0 }
        AsyncFunction("ensureLockWallpapers") { source: String, orientation: String, lock: String, promise: Promise ->
            WallpaperManager.ensure(reactContext, source, orientation, lock, promise)
        }
        AsyncFunction("setNativeStrings") { lang: String, json: String ->
            Notifications.setNativeStrings(reactContext, lang, json)
        }
        // With `refreshUi`, the app restarts only if `appContext` is a `PrayerAlarm`; otherwise
        // the schedule is reconciled for the current time and today's date. The call always
        // resolves true.
        AsyncFunction("restartApp") { refreshUi: Boolean ->
            // Without a UI refresh only a reconcile is needed.
            if (refreshUi) (appContext as? PrayerAlarm)?.restartApp()
            else Reconciler.reconcile(reactContext, TZ.now(reactContext), TZ.today(reactContext))
            true
        }
        // Resolves to an empty array when the state cannot be opened.
        AsyncFunction("getPrayedSlots") { Dao.openState(reactContext)?.use { it.prayedSlots() } ?: arrayOf() }
        AsyncFunction("setPrayed") { slot: String, prayed: Boolean ->
            // Persists the prayed flag and reconciles the schedule.
            Reconciler.reconcile(reactContext, TZ.now(reactContext), TZ.today(reactContext), slot, prayed)
            // Resolves true whatever the reconcile did.
            true
        }
    }
}
