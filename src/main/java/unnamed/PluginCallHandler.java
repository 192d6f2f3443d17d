/*
 * Routes each native-module call to one branch of invoke, picked by the kind number fixed at
 * construction. One handler class therefore serves event emission, plan storage and alarm
 * reconciliation, adhan preview and stop, lock-screen wallpaper rotation, localized text, layout
 * direction, compass control, diagnostics and settings shortcuts. Kinds 0 to 2 take a Map and
 * forward it as an event, and every other kind takes its call arguments as an Object array. State
 * is shared through device-protected SharedPreferences files, mostly "ezv_alarm_store", whose
 * direct reads and writes in this file are wrapped in AlarmStore.lock, and through the module's
 * compass and started fields.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.pellaren.prayeralarm.AdhanService;

import expo.modules.kotlin.Promise;
import expo.modules.kotlin.exception.CodedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PluginCallHandler implements Function1 {
    /**
     * Branch selector for invoke. Values 0 to 28 pick a specific case, and any other value falls
     * to the default, which counts wallpaper files. It is final, so a handler never changes
     * branch.
     */
    public final int kind;
    /**
     * Owning module. It supplies the React context, the event emitter, the compass listener and
     * the started flag that kinds 18 and 19 read and write.
     */
    public final PrayerAlarmModule module;

    /**
     * Binds a handler to one module and one branch. Kind 18 builds a second handler with kind 2
     * this way, so compass readings go out as "onCompass" events.
     */
    public PluginCallHandler(PrayerAlarmModule prayerAlarmModule, int i) {
        this.kind = i;
        this.module = prayerAlarmModule;
    }

    /**
     * Returns the stored "diag" JSON array as text. The argument is only checked to be a non-null
     * array. A missing key or null value reads as "[]", and text that fails to parse becomes an
     * empty array, so the caller gets valid JSON array text in both cases.
     */
    private final Object readDiagnostics(Object obj) {
        ((Object[]) obj).getClass();
        // Device-protected storage keeps this preferences file readable before the first unlock
        // after boot. Holding AlarmStore.lock keeps this read from interleaving with writers of
        // the same file that also take the lock.
        SharedPreferences sharedPreferences = PrayerAlarmModule.getReactContext(this.module).createDeviceProtectedStorageContext().getSharedPreferences("ezv_alarm_store", 0);
        JSONArray diagnostics;
        synchronized (AlarmStore.lock) {
            try {
                String string = sharedPreferences.getString("diag", "[]");
                diagnostics = new JSONArray(string == null ? "[]" : string);
            } catch (Exception e) {
                diagnostics = new JSONArray();
            }
        }
        return diagnostics.toString();
    }

    /**
     * Deletes the whole "diag" key and returns true. commit writes synchronously, so a
     * readDiagnostics call made after this returns falls back to "[]".
     */
    private final Object clearDiagnostics(Object obj) {
        ((Object[]) obj).getClass();
        SharedPreferences sharedPreferences = PrayerAlarmModule.getReactContext(this.module).createDeviceProtectedStorageContext().getSharedPreferences("ezv_alarm_store", 0);
        synchronized (AlarmStore.lock) {
            sharedPreferences.edit().remove("diag").commit();
        }
        return Boolean.TRUE;
    }

    /**
     * Runs the branch chosen by kind. For kinds 0 to 2 the argument is an event payload Map. For
     * every other kind it is the array of call arguments, and its getClass call throws
     * NullPointerException on a null array before any work is done. Casting elements to the
     * expected types throws ClassCastException when the caller passes other types.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    Map map = (Map) obj;
                    map.getClass();
                    // Kinds 0 to 2 forward their map under a fixed event name and return Unit. A
                    // null map fails the getClass check first. Kind 2 is the handler that the
                    // compass listener created in kind 18 reports through.
                    this.module.emit("onAdhanState", map);
                    return Unit.INSTANCE;
                case 1:
                    Map map2 = (Map) obj;
                    map2.getClass();
                    this.module.emit("onAppUpdateState", map2);
                    return Unit.INSTANCE;
                case 2:
                    Map map3 = (Map) obj;
                    map3.getClass();
                    this.module.emit("onCompass", map3);
                    return Unit.INSTANCE;
                case 3:
                    ((Object[]) obj).getClass();
                    // Arguments are the plan as JSON text and a version string that is stored
                    // beside it.
                    String str3 = (String) ((Object[]) obj)[0];
                    String str4 = (String) ((Object[]) obj)[1];
                    Context reactContext = PrayerAlarmModule.getReactContext(this.module);
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    Set set = PrayerNotification.FIELD_NAMES;
                    List listP = PlanJson.parsePlan(str3);
                    HashSet hashSet = new HashSet();
                    Iterable<PrayerNotification> iterable = (Iterable) listP;
                    ArrayList arrayList = new ArrayList();
                    // Keeps entries no older than 30 minutes, one per id
                    for (PrayerNotification prayerNotification : iterable) {
                        // Worked example with now = 10,000,000: the cutoff is 8,200,000, so an
                        // entry at 8,200,001 is kept and one at exactly 8,200,000 is dropped. For
                        // a repeated id, the first occurrence in input order wins, even if a later
                        // one has another time, because hashSet.add returns false for the repeat.
                        if (prayerNotification.time > jCurrentTimeMillis - 1800000L && hashSet.add(prayerNotification.id)) {
                            arrayList.add(prayerNotification);
                        }
                    }
                    // Sorting runs after filtering, so the stored plan is in ascending time order.
                    // Entries with equal times keep their input order because sortedWith is a
                    // stable sort.
                    List listSortedCopy = CollectionsKt.sortedWith(arrayList, Comparator.comparingLong((PrayerNotification entry) -> entry.time));
                    SharedPreferences sharedPreferencesForBoot = reactContext.createDeviceProtectedStorageContext().getSharedPreferences("ezv_alarm_store", 0);
                    // A null version throws NullPointerException here, before anything is written.
                    str4.getClass();
                    synchronized (AlarmStore.lock) {
                        SharedPreferences.Editor editorEdit = sharedPreferencesForBoot.edit();
                        Set set2 = PrayerNotification.FIELD_NAMES;
                        // Plan, version, save time and schema number 3 go in one editor commit
                        // under the lock, so the four keys change together. The save time is read
                        // fresh rather than reusing the filter's timestamp.
                        editorEdit.putString("plan", PlanJson.serializePlan(listSortedCopy)).putString("planVersion", str4).putLong("planSavedAt", System.currentTimeMillis()).putInt("planSchema", 3).commit();
                    }
                    // Runs after the commit has finished writing the new plan. Its counts and its
                    // next entry form the reply.
                    ReconcileResult reconcileResultReconcile = AlarmScheduler.reconcile(reactContext, "reconcile", false);
                    // planSize is the size after filtering and de-duplication, not the input size.
                    // nextId and nextAt are null when the reconcile found no next entry, and
                    // nextAt carries the entry time as a Double.
                    return MapsKt.mapOf(new Pair("planSize", Integer.valueOf(listSortedCopy.size())), new Pair("armed", reconcileResultReconcile.armed), new Pair("newlySet", reconcileResultReconcile.newlySet), new Pair("canceled", reconcileResultReconcile.canceled), new Pair("exact", reconcileResultReconcile.exact), new Pair("nextId", reconcileResultReconcile.next != null ? reconcileResultReconcile.next.id : null), new Pair("nextAt", reconcileResultReconcile.next != null ? Double.valueOf(reconcileResultReconcile.next.time) : null));
                case 4:
                    ((Object[]) obj).getClass();
                    String str5 = (String) ((Object[]) obj)[0];
                    // Arguments are a string and a number, which are placed into the preview entry
                    // as given.
                    double dDoubleValue = ((Number) ((Object[]) obj)[1]).doubleValue();
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    Set set3 = PrayerNotification.FIELD_NAMES;
                    // The id comes from the call time, so previews started in different
                    // milliseconds get distinct ids.
                    String strConcat = "preview|" + jCurrentTimeMillis2;
                    // Title and body are looked up under the two native preview keys.
                    String text = LocalizedText.getText(PrayerAlarmModule.getReactContext(this.module), "native.previewTitle");
                    String text2 = LocalizedText.getText(PrayerAlarmModule.getReactContext(this.module), "native.previewBody");
                    PrayerNotification prayerNotification2 = new PrayerNotification(strConcat, jCurrentTimeMillis2, "", "preview", 0, jCurrentTimeMillis2, text, text2, false, str5, dDoubleValue, false, false, 0L, "", false);
                    String str6 = AdhanService.currentEventId;
                    // The preview goes straight to AdhanLauncher without touching the stored plan
                    // or the alarm scheduler. The reply is true once start returns.
                    AdhanLauncher.start(PrayerAlarmModule.getReactContext(this.module), prayerNotification2);
                    return Boolean.TRUE;
                case 5:
                    ((Object[]) obj).getClass();
                    String str7 = (String) ((Object[]) obj)[0];
                    ReactApplicationContext reactContext2 = PrayerAlarmModule.getReactContext(this.module);
                    // The debuggable check comes first. In a release build the event text is never
                    // parsed, and the caller gets ERR_RELEASE.
                    if (!PrayerAlarmModule.isDebuggable(this.module, reactContext2)) {
                        throw new CodedException("ERR_RELEASE", "Test alarms are disabled in release builds", null);
                    }
                    Set set4 = PrayerNotification.FIELD_NAMES;
                    // Malformed JSON throws from the JSONObject constructor and reaches the caller
                    // unchanged. Well-formed JSON that parseEntry rejects yields null and becomes
                    // ERR_EVENT.
                    PrayerNotification prayerNotificationParseEntry = PlanJson.parseEntry(new JSONObject(str7));
                    if (prayerNotificationParseEntry == null) {
                        throw new CodedException("ERR_EVENT", "Invalid event", null);
                    }
                    AlarmScheduler.scheduleTestAlarm(reactContext2, prayerNotificationParseEntry);
                    return Boolean.TRUE;
                case 6:
                    ((Object[]) obj).getClass();
                    // Arguments are the enabled flag, then two strings stored under "place" and
                    // "days". Null strings fail the getClass checks before anything is written.
                    Boolean bool6 = (Boolean) ((Object[]) obj)[0];
                    String str8 = (String) ((Object[]) obj)[1];
                    String str9 = (String) ((Object[]) obj)[2];
                    TimesBarController timesBarController = TimesBarController.INSTANCE;
                    Context context = PrayerAlarmModule.getReactContext(this.module);
                    str8.getClass();
                    str9.getClass();
                    SharedPreferences store = context.createDeviceProtectedStorageContext().getSharedPreferences("ezv_times_bar", 0);
                    // Writes only when at least one of the three stored values differs, so
                    // repeating the same settings leaves the file untouched. notifyChanged still
                    // runs on every call, and its result is the reply. A null flag throws on
                    // unboxing.
                    if (store.getBoolean("enabled", false) != bool6.booleanValue() || !Intrinsics.areEqual(store.getString("place", ""), str8) || !Intrinsics.areEqual(store.getString("days", ""), str9)) {
                        store.edit().putBoolean("enabled", bool6.booleanValue()).putString("place", str8).putString("days", str9).commit();
                    }
                    return timesBarController.notifyChanged(context, "configure");
                case 7:
                    ((Object[]) obj).getClass();
                    // Arguments are the enable flag and the interval in minutes.
                    Boolean bool7 = (Boolean) ((Object[]) obj)[0];
                    int iIntValue = ((Number) ((Object[]) obj)[1]).intValue();
                    LockWallpaperHelper lockWallpaperHelper = LockWallpaperHelper.instance;
                    Context context2 = PrayerAlarmModule.getReactContext(this.module);
                    SharedPreferences sharedPreferences = context2.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0);
                    // The old flag and interval are read before the new values are written,
                    // because the reschedule decision further down compares against them.
                    final boolean z = sharedPreferences.getBoolean("enabled", false);
                    final int i3 = sharedPreferences.getInt("everyMin", 0);
                    // The interval is clamped to the range 15 to 1440 before it is stored. For
                    // example, 5 becomes 15, 2000 becomes 1440 and 60 stays 60.
                    final int iClamp = RangesKt.coerceIn(iIntValue, 15, 1440);
                    // The new settings are committed before the wallpaper-support checks. They
                    // therefore persist even when the reply says unsupported, or when no wallpaper
                    // files exist.
                    sharedPreferences.edit().putBoolean("enabled", bool7.booleanValue()).putInt("everyMin", iClamp).commit();
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context2);
                    // When the manager is missing, wallpapers are unsupported, or setting them is
                    // not allowed, control falls through to the last reply, with supported false
                    // and the current file count.
                    if (wallpaperManager != null && wallpaperManager.isWallpaperSupported()) {
                        if (wallpaperManager.isSetWallpaperAllowed()) {
                            boolean zBooleanValue = bool7.booleanValue();
                            Context context3 = context2;
                            if (!zBooleanValue) {
                                // The flag is PendingIntent.FLAG_NO_CREATE, so this
                                // is a lookup. A null result is taken to mean there is no alarm to
                                // cancel.
                                PendingIntent pendingIntentCreateLockIntent = LockWallpaperHelper.createLockIntent(context3, PendingIntent.FLAG_NO_CREATE);
                                if (pendingIntentCreateLockIntent != null) {
                                    AlarmManager alarmManager = context3.getSystemService(AlarmManager.class);
                                    if (alarmManager != null) {
                                        alarmManager.cancel(pendingIntentCreateLockIntent);
                                    }
                                    pendingIntentCreateLockIntent.cancel();
                                }
                                // The lock wallpaper is cleared only when the store records one as
                                // applied. A failing clear is appended to the diagnostics log, and
                                // the applied flag is reset either way.
                                if (sharedPreferences.getBoolean("applied", false)) {
                                    try {
                                        WallpaperManager.getInstance(context3).clear(WallpaperManager.FLAG_LOCK);
                                    } catch (Exception e) {
                                        new AlarmStore(context3).appendDiagnostic("lock wallpaper clear failed: ".concat(e.getClass().getSimpleName()));
                                    }
                                    sharedPreferences.edit().putBoolean("applied", false).commit();
                                }
                                // listFiles returns null when the directory is absent or cannot be
                                // read, and that case is treated as empty. Each file's delete
                                // result is ignored, and the rotation keys "order" and "pos" are
                                // removed afterwards.
                                File[] fileArrListFiles = new File(context3.createDeviceProtectedStorageContext().getFilesDir(), "wallpapers").listFiles();
                                if (fileArrListFiles == null) {
                                    fileArrListFiles = new File[0];
                                }
                                for (File file : fileArrListFiles) {
                                    file.delete();
                                }
                                context3.createDeviceProtectedStorageContext().getSharedPreferences("ezv_lock_wallpaper", 0).edit().remove("order").remove("pos").commit();
                                return MapsKt.mapOf(new Pair("supported", Boolean.TRUE), new Pair("applied", Boolean.FALSE), new Pair("count", 0));
                            }
                            // Enabling with no files returns count 0 and applied false without
                            // applying or scheduling anything, even though enabled true is already
                            // stored.
                            int size = LockWallpaperHelper.listWallpaperFiles(context3).size();
                            if (size == 0) {
                                return MapsKt.mapOf(new Pair("supported", Boolean.TRUE), new Pair("applied", Boolean.FALSE), new Pair("count", 0));
                            }
                            // Applies a wallpaper now only when the feature was off before or
                            // nothing is recorded as applied. Otherwise the stored applied flag is
                            // reported as it is.
                            boolean zBooleanValue2 = sharedPreferences.getBoolean("applied", false);
                            if (!z || !zBooleanValue2) {
                                zBooleanValue2 = lockWallpaperHelper.applyLockWallpaper(context3, "enabled");
                            }
                            // Reschedules when the feature was off before, the interval changed,
                            // or no pending alarm intent exists. Example: if the feature was on at
                            // 60 minutes with an alarm pending, a call with 60 skips this step. A
                            // call with 30, or one made after the alarm was lost, schedules again
                            // at the clamped value.
                            if (!z || i3 != iClamp || LockWallpaperHelper.createLockIntent(context3, PendingIntent.FLAG_NO_CREATE) == null) {
                                LockWallpaperHelper.scheduleRepeatingAlarm(context3, iClamp);
                            }
                            // "index" is read after any apply step and is -1 when absent. count is
                            // the file total listed earlier.
                            return MapsKt.mapOf(new Pair("supported", Boolean.TRUE), new Pair("applied", Boolean.valueOf(zBooleanValue2)), new Pair("index", Integer.valueOf(sharedPreferences.getInt("index", -1))), new Pair("count", Integer.valueOf(size)));
                        }
                    }
                    return MapsKt.mapOf(new Pair("supported", Boolean.FALSE), new Pair("applied", Boolean.FALSE), new Pair("count", Integer.valueOf(LockWallpaperHelper.listWallpaperFiles(context2).size())));
                case 8:
                    ((Object[]) obj).getClass();
                    // Arguments are the text map as JSON, then a language code stored beside it.
                    String str11 = (String) ((Object[]) obj)[0];
                    String str12 = (String) ((Object[]) obj)[1];
                    Context context4 = PrayerAlarmModule.getReactContext(this.module);
                    str11.getClass();
                    str12.getClass();
                    JSONObject object;
                    // Unparsable text leaves the stored map, the language and the cache untouched.
                    // Channels are still recreated, the times bar is still notified, and the reply
                    // is true, the same as on success.
                    try {
                        object = new JSONObject(str11);
                    } catch (Exception e) {
                        NotificationHelper2.createNotificationChannels(context4);
                        TimesBarController.INSTANCE.notifyChanged(context4, "language");
                        return Boolean.TRUE;
                    }
                    // The map is stored in its reserialized form. The cache is replaced only after
                    // the commit, and the channel and times-bar refreshes run after both, so any
                    // text they read is the new one.
                    context4.createDeviceProtectedStorageContext().getSharedPreferences("ezv_text", 0).edit().putString("map", object.toString()).putString("lang", str12).commit();
                    LocalizedText.textCache = object;
                    NotificationHelper2.createNotificationChannels(context4);
                    TimesBarController.INSTANCE.notifyChanged(context4, "language");
                    return Boolean.TRUE;
                case 9:
                    ((Object[]) obj).getClass();
                    // The argument says whether right-to-left layout is forced.
                    Boolean bool8 = (Boolean) ((Object[]) obj)[0];
                    Context context5 = PrayerAlarmModule.getReactContext(this.module);
                    // Writes into React Native's I18nUtil preferences file in normal app storage,
                    // not device-protected storage. allowRTL is always set to true, and forceRTL
                    // follows the argument.
                    context5.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).edit().putBoolean("RCTI18nUtil_allowRTL", true).putBoolean("RCTI18nUtil_forceRTL", bool8.booleanValue()).commit();
                    // Runs after the commit, so any read of these keys inside applyLocale sees the
                    // new value. The current activity is passed along as returned.
                    RangeUtils.applyLocale(context5, this.module.getAppContext().getCurrentActivity());
                    return Boolean.TRUE;
                case 10:
                    ((Object[]) obj).getClass();
                    // Arguments are the entry id and the prayed flag.
                    String str13 = (String) ((Object[]) obj)[0];
                    boolean zBooleanValue3 = ((Boolean) ((Object[]) obj)[1]).booleanValue();
                    Context context6 = PrayerAlarmModule.getReactContext(this.module);
                    // Every call records the flag with the current time. Only a true flag also
                    // cancels the notification for that id, so passing false posts nothing new.
                    new AlarmStore(context6).recordPrayed(System.currentTimeMillis(), str13, zBooleanValue3);
                    if (zBooleanValue3) {
                        NotificationHelper2.cancelNotification(context6, str13);
                    }
                    return Boolean.TRUE;
                case 11:
                    ((Object[]) obj).getClass();
                    // Kinds 11 to 13 each wrap the caller's Promise in a CallbackWrapper with a
                    // different kind number and return Unit. The Promise travels inside the
                    // wrapper rather than through the return value.
                    AdhanObserver.instance.addListener(PrayerAlarmModule.getReactContext(this.module), new CallbackWrapper((Promise) ((Object[]) obj)[0], 2));
                    return Unit.INSTANCE;
                case 12:
                    ((Object[]) obj).getClass();
                    AdhanObserver.instance.addLocaleListener(PrayerAlarmModule.getReactContext(this.module), this.module.getAppContext().getCurrentActivity(), new CallbackWrapper((Promise) ((Object[]) obj)[0], 0));
                    return Unit.INSTANCE;
                case 13:
                    ((Object[]) obj).getClass();
                    AdhanObserver.instance.removeListener(PrayerAlarmModule.getReactContext(this.module), new CallbackWrapper((Promise) ((Object[]) obj)[0], 1));
                    return Unit.INSTANCE;
                case 14:
                    ((Object[]) obj).getClass();
                    String str14 = AdhanService.currentEventId;
                    Context context7 = PrayerAlarmModule.getReactContext(this.module);
                    // The stop action is sent only while AdhanService has a current event id. With
                    // none, nothing is sent and the reply is still true.
                    if (AdhanService.currentEventId != null) {
                        context7.startService(new Intent(context7, AdhanService.class).setAction("com.pellaren.prayeralarm.STOP"));
                    }
                    return Boolean.TRUE;
                case 15:
                    ((Object[]) obj).getClass();
                    Set set5 = PrayerNotification.FIELD_NAMES;
                    SharedPreferences sharedPreferencesForBoot2 = PrayerAlarmModule.getReactContext(this.module).createDeviceProtectedStorageContext().getSharedPreferences("ezv_alarm_store", 0);
                    List planEntries;
                    synchronized (AlarmStore.lock) {
                        // The stored plan is parsed inside the lock and serialized outside it. The
                        // reply is therefore PlanJson's own serialization of what it could parse,
                        // not the raw stored text.
                        planEntries = PlanJson.parsePlan(sharedPreferencesForBoot2.getString("plan", null));
                    }
                    return PlanJson.serializePlan(planEntries);
                case 16:
                    ((Object[]) obj).getClass();
                    return Boolean.valueOf(LockWallpaperHelper.instance.applyLockWallpaper(PrayerAlarmModule.getReactContext(this.module), "manual"));
                case 17:
                    ((Object[]) obj).getClass();
                    SharedPreferences sharedPreferencesForBoot3 = PrayerAlarmModule.getReactContext(this.module).createDeviceProtectedStorageContext().getSharedPreferences("ezv_alarm_store", 0);
                    List prayedKeys;
                    synchronized (AlarmStore.lock) {
                        JSONObject jSONObject;
                        try {
                            // Missing, null or unparsable "prayed" text gives an empty object, and
                            // so an empty list. Only the object's keys are returned, never their
                            // values.
                            String string = sharedPreferencesForBoot3.getString("prayed", "{}");
                            if (string == null) {
                                string = "{}";
                            }
                            jSONObject = new JSONObject(string);
                        } catch (Exception e) {
                            jSONObject = new JSONObject();
                        }
                        Iterator<String> itKeys = jSONObject.keys();
                        itKeys.getClass();
                        Sequence iteratorSequence = SequencesKt.asSequence(itKeys);
                        prayedKeys = SequencesKt.toList(iteratorSequence);
                    }
                    return prayedKeys;
                case 18:
                    ((Object[]) obj).getClass();
                    final PrayerAlarmModule prayerAlarmModule = this.module;
                    // The listener is created on the first start and kept on the module, so later
                    // start calls reuse the same instance.
                    HeadingSensorListener headingSensorListener = prayerAlarmModule.compass;
                    if (headingSensorListener == null) {
                        ReactApplicationContext reactContext3 = PrayerAlarmModule.getReactContext(prayerAlarmModule);
                        // The new handler has kind 2, so readings the listener passes to it are
                        // emitted as "onCompass" events.
                        final PluginCallHandler pluginCallHandler = new PluginCallHandler(prayerAlarmModule, 2);
                        headingSensorListener = new HeadingSensorListener(reactContext3, pluginCallHandler);
                        prayerAlarmModule.compass = headingSensorListener;
                    }
                    // started is set before start runs, and the reply is whatever start returns.
                    prayerAlarmModule.started = true;
                    return headingSensorListener.start();
                case 19:
                    ((Object[]) obj).getClass();
                    PrayerAlarmModule prayerAlarmModule2 = this.module;
                    // started is cleared even when no listener was ever created. In that case stop
                    // is skipped, and the reply is true in both cases.
                    prayerAlarmModule2.started = false;
                    HeadingSensorListener headingSensorListener2 = prayerAlarmModule2.compass;
                    if (headingSensorListener2 != null) {
                        headingSensorListener2.stop();
                    }
                    return Boolean.TRUE;
                case 20:
                    ((Object[]) obj).getClass();
                    ReactApplicationContext context8 = PrayerAlarmModule.getReactContext(this.module);
                    AlarmStore alarmStore = new AlarmStore(context8);
                    long jCurrentTimeMillis3 = System.currentTimeMillis();
                    // Plan entries are read through AlarmStore. Both the upcoming-entry scan and
                    // the last-time scan further down use this one list.
                    List planList = alarmStore.getPlanList();
                    Iterable<PrayerNotification> iterable2 = (Iterable) planList;
                    ArrayList arrayList2 = new ArrayList();
                    for (PrayerNotification prayerNotification3 : iterable2) {
                        // Only entries strictly after now count here, with no 30-minute grace as
                        // in kind 3. Example: entries at now+5,000 and now+2,000 yield the one at
                        // now+2,000. With equal times the earlier list entry stays, since a swap
                        // needs a strictly smaller time.
                        if (prayerNotification3.time > jCurrentTimeMillis3) {
                            arrayList2.add(prayerNotification3);
                        }
                    }
                    // Earliest upcoming entry
                    Iterator it2 = arrayList2.iterator();
                    Object nextEntry;
                    if (!it2.hasNext()) {
                        nextEntry = null;
                    } else {
                        nextEntry = it2.next();
                        if (it2.hasNext()) {
                            long j = ((PrayerNotification) nextEntry).time;
                            do {
                                Object next = it2.next();
                                long j2 = ((PrayerNotification) next).time;
                                if (j > j2) {
                                    nextEntry = next;
                                    j = j2;
                                }
                            } while (it2.hasNext());
                        }
                    }
                    PrayerNotification prayerNotification4 = (PrayerNotification) nextEntry;
                    NotificationManager notificationManager = context8.getSystemService(NotificationManager.class);
                    int sdkInt = Build.VERSION.SDK_INT;
                    String str15 = Build.MANUFACTURER;
                    AlarmManager alarmManager2 = context8.getSystemService(AlarmManager.class);
                    // Exact-alarm permission can only be queried from API 31. Earlier versions
                    // report true, and a missing AlarmManager reports false.
                    boolean zCanScheduleExactAlarms = alarmManager2 == null ? false : sdkInt >= 31 ? alarmManager2.canScheduleExactAlarms() : true;
                    boolean notificationsEnabled = notificationManager != null ? notificationManager.areNotificationsEnabled() : false;
                    boolean adhanChannelEnabled;
                    if (notificationManager != null) {
                        if (sdkInt >= 26) {
                            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("ezv_adhan");
                            // A channel that has not been created counts as enabled. Only an
                            // existing channel with importance NONE counts as off. Below API 26
                            // there are no channels, so the result is true.
                            adhanChannelEnabled = notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                        } else {
                            adhanChannelEnabled = true;
                        }
                    } else {
                        adhanChannelEnabled = false;
                    }
                    Iterable<String> channelIds = (Iterable) ArraysKt.asList(new String[]{"ezv_adhan", "ezv_vakit", "ezv_vakit_titresimsiz", "ezv_hatirlatma", "ezv_hatirlatma_titresimsiz"});
                    ArrayList disabledChannels = new ArrayList();
                    // Without a notification manager every channel counts as disabled
                    for (String channelId : channelIds) {
                        if (notificationManager != null) {
                            if (Build.VERSION.SDK_INT < 26) {
                                continue;
                            }
                            // With a manager present, an id is listed only when its channel exists
                            // with importance NONE. Below API 26 the loop skips every id, so the
                            // list stays empty.
                            NotificationChannel notificationChannel2 = notificationManager.getNotificationChannel(channelId);
                            if (notificationChannel2 == null || notificationChannel2.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                                continue;
                            }
                        }
                        disabledChannels.add(channelId);
                    }
                    PowerManager powerManager = context8.getSystemService(PowerManager.class);
                    // Reported as false when PowerManager is unavailable.
                    boolean batteryOptimizationIgnored = powerManager == null ? false : powerManager.isIgnoringBatteryOptimizations(context8.getPackageName());
                    String planVersion;
                    synchronized (AlarmStore.lock) {
                        // Read under AlarmStore.lock, like the other direct reads of this store in
                        // this file.
                        String string2 = alarmStore.prefs.getString("planVersion", "");
                        if (string2 == null) {
                            planVersion = "";
                        } else {
                            planVersion = string2;
                        }
                    }
                    // Latest entry time in the whole plan
                    Iterator it4 = iterable2.iterator();
                    Long lastAt;
                    if (!it4.hasNext()) {
                        lastAt = null;
                    } else {
                        lastAt = ((PrayerNotification) it4.next()).time;
                        while (it4.hasNext()) {
                            Long lValueOf2 = ((PrayerNotification) it4.next()).time;
                            // Ties keep the first entry, and past entries are included, so
                            // planLastAt can lie before now. Example: times 3, 9 and 9 give 9. For
                            // an empty plan the value stays null.
                            if (lastAt.compareTo(lValueOf2) < 0) {
                                lastAt = lValueOf2;
                            }
                        }
                    }
                    // Times go out as Double, the same number type used for nextAt in kind 3's
                    // reply.
                    Double d = lastAt != null ? Double.valueOf(lastAt.longValue()) : null;
                    Map nextEventMap;
                    if (prayerNotification4 != null) {
                        nextEventMap = MapsKt.mapOf(new Pair("id", prayerNotification4.id), new Pair("at", Double.valueOf((double) prayerNotification4.time)), new Pair("type", prayerNotification4.kind), new Pair("prayer", prayerNotification4.prayer));
                    } else {
                        nextEventMap = null;
                    }
                    // Each of the three records is returned as JSON text, or null when readJson
                    // yields nothing.
                    JSONObject lastArmJson = alarmStore.readJson("lastArm");
                    String lastArm = lastArmJson != null ? lastArmJson.toString() : null;
                    JSONObject lastFireJson = alarmStore.readJson("lastFire");
                    String lastFire = lastFireJson != null ? lastFireJson.toString() : null;
                    JSONObject lastPlaybackJson = alarmStore.readJson("lastPlayback");
                    String lastPlayback = lastPlaybackJson != null ? lastPlaybackJson.toString() : null;
                    String str18 = AdhanService.currentEventId;
                    // Playback is judged only by AdhanService having a current event id.
                    boolean adhanPlaying = AdhanService.currentEventId != null;
                    boolean debuggable = PrayerAlarmModule.isDebuggable(this.module, context8);
                    // Audio is judged present when the raw resource with this name resolves to a
                    // URI.
                    boolean audioOk = AndroidUtils.resolveRawUri(context8, "ezan_klasik") != null;
                    // The reply holds exactly 20 fields in a fixed order, and the array size has
                    // to grow with any added field.
                    Pair[] pairArr2 = new Pair[20];
                    pairArr2[0] = new Pair("platform", "android");
                    pairArr2[1] = new Pair("sdkInt", Integer.valueOf(sdkInt));
                    pairArr2[2] = new Pair("manufacturer", str15);
                    pairArr2[3] = new Pair("exactAlarmAllowed", Boolean.valueOf(zCanScheduleExactAlarms));
                    pairArr2[4] = new Pair("notificationsEnabled", Boolean.valueOf(notificationsEnabled));
                    pairArr2[5] = new Pair("adhanChannelEnabled", Boolean.valueOf(adhanChannelEnabled));
                    pairArr2[6] = new Pair("disabledChannels", disabledChannels);
                    pairArr2[7] = new Pair("batteryOptimizationIgnored", Boolean.valueOf(batteryOptimizationIgnored));
                    pairArr2[8] = new Pair("planVersion", planVersion);
                    pairArr2[9] = new Pair("planSize", Integer.valueOf(planList.size()));
                    pairArr2[10] = new Pair("planLastAt", d);
                    // armedCount is the size of the stored armed map, not a live query of
                    // AlarmManager.
                    pairArr2[11] = new Pair("armedCount", Integer.valueOf(alarmStore.getArmedMap().size()));
                    pairArr2[12] = new Pair("armedExact", alarmStore.isArmedExact());
                    pairArr2[13] = new Pair("nextEvent", nextEventMap);
                    pairArr2[14] = new Pair("lastArm", lastArm);
                    pairArr2[15] = new Pair("lastFire", lastFire);
                    pairArr2[16] = new Pair("lastPlayback", lastPlayback);
                    pairArr2[17] = new Pair("adhanPlaying", Boolean.valueOf(adhanPlaying));
                    pairArr2[18] = new Pair("debuggable", Boolean.valueOf(debuggable));
                    pairArr2[19] = new Pair("audioOk", Boolean.valueOf(audioOk));
                    return MapsKt.mapOf(pairArr2);
                case 21:
                    // Kinds 21 and 22 delegate to the helper methods above, which do their own
                    // argument check.
                    return readDiagnostics(obj);
                case 22:
                    return clearDiagnostics(obj);
                case 23:
                    ((Object[]) obj).getClass();
                    PrayerAlarmModule prayerAlarmModule3 = this.module;
                    ReactApplicationContext reactContext4 = PrayerAlarmModule.getReactContext(prayerAlarmModule3);
                    Intent exactAlarmIntent;
                    if (Build.VERSION.SDK_INT >= 31) {
                        // From API 31 the exact-alarm request screen targets this package through
                        // a package URI. Earlier versions use createAppSettingsIntent instead.
                        exactAlarmIntent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + reactContext4.getPackageName()));
                    } else {
                        exactAlarmIntent = PrayerAlarmModule.createAppSettingsIntent(reactContext4);
                    }
                    return PrayerAlarmModule.startIntentOrSettings(prayerAlarmModule3, reactContext4, exactAlarmIntent);
                case 24:
                    ((Object[]) obj).getClass();
                    PrayerAlarmModule prayerAlarmModule4 = this.module;
                    ReactApplicationContext reactContext5 = PrayerAlarmModule.getReactContext(prayerAlarmModule4);
                    Intent notificationSettingsIntent;
                    if (Build.VERSION.SDK_INT >= 26) {
                        // From API 26 the notification settings screen is opened with this package
                        // as an extra. Earlier versions use createAppSettingsIntent.
                        notificationSettingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", reactContext5.getPackageName());
                    } else {
                        notificationSettingsIntent = PrayerAlarmModule.createAppSettingsIntent(reactContext5);
                    }
                    notificationSettingsIntent.getClass();
                    return PrayerAlarmModule.startIntentOrSettings(prayerAlarmModule4, reactContext5, notificationSettingsIntent);
                case 25:
                    ((Object[]) obj).getClass();
                    PrayerAlarmModule prayerAlarmModule5 = this.module;
                    // Opens the general battery-optimization settings list rather than a request
                    // for this package alone.
                    return PrayerAlarmModule.startIntentOrSettings(prayerAlarmModule5, PrayerAlarmModule.getReactContext(prayerAlarmModule5), new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                case 26:
                    ((Object[]) obj).getClass();
                    PrayerAlarmModule prayerAlarmModule6 = this.module;
                    return PrayerAlarmModule.startIntentOrSettings(prayerAlarmModule6, PrayerAlarmModule.getReactContext(prayerAlarmModule6), PrayerAlarmModule.createAppSettingsIntent(PrayerAlarmModule.getReactContext(prayerAlarmModule6)));
                case 27:
                    ((Object[]) obj).getClass();
                    // getClass throws NullPointerException when no sensor service is returned,
                    // before the cast runs.
                    Object systemService = PrayerAlarmModule.getReactContext(this.module).getSystemService("sensor");
                    systemService.getClass();
                    SensorManager sensorManager = (SensorManager) systemService;
                    // Each flag is true when the platform reports a default sensor of that type.
                    return MapsKt.mapOf(new Pair("rotationVector", sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null), new Pair("magnetometer", sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null), new Pair("accelerometer", sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null));
                case 28:
                    ((Object[]) obj).getClass();
                    AlarmManager alarmManager3 = PrayerAlarmModule.getReactContext(this.module).getSystemService(AlarmManager.class);
                    // Uses the same exact-alarm rule as the diagnostics field: false without an
                    // AlarmManager, and true below API 31.
                    return Boolean.valueOf(alarmManager3 == null ? false : Build.VERSION.SDK_INT >= 31 ? alarmManager3.canScheduleExactAlarms() : true);
                default:
                    ((Object[]) obj).getClass();
                    // Any kind outside 0 to 28 lands here and returns the number of wallpaper
                    // files.
                    return Integer.valueOf(LockWallpaperHelper.listWallpaperFiles(PrayerAlarmModule.getReactContext(this.module)).size());
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is passed back out unchanged. CodedException and
            // JSONException therefore reach the module's caller as thrown rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as CodedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so any Throwable is thrown as it is. The
        // declared return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
