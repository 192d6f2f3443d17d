package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.pellaren.namaz.R;
import com.pellaren.prayeralarm.AdhanService;
import com.pellaren.prayeralarm.AlarmReceiver;
import com.facebook.soloader.SoLoader;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.net.IDN;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.text.StringsKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import okio.Buffer;

public abstract class NotificationHelper2 {

    /**
     * Mutable process-wide Context slot with no initializer; no method in this class reads or
     * assigns it.
     */
    public static Context appContext;

    /**
     * Packs a lead byte and one following byte into the nonzero state that findInvalidUtf8Index
     * reports when input stops two bytes into a sequence. Gives -1 when the lead is above -12
     * (unsigned 0xF4) or the second byte is above -65, outside the continuation range -128..-65.
     * Example: -30 and -126 give 0xFFFFFFE2 ^ 0xFFFF8200 = 0x7DE2 = 32226.
     */
    public static int packUtf8Pair(int packedUtf8A, int i) {
        if (packedUtf8A > -12 || i > -65) {
            return -1;
        }
        return packedUtf8A ^ (i << 8);
    }

    public static final float RGB_TO_LMS[][] = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };
    public static final float LMS_TO_RGB[][] = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };
    /**
     * Reference white scaled so that Y is 100. lStarToArgb multiplies its X estimate by entry 0,
     * its Y by entry 1 and its Z by entry 2.
     */
    public static final float[] D65_WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /**
     * Builds the state for a multi-byte sequence cut off by the end of the range. i is one past
     * the lead byte and i11 is the limit, so i11 - i counts the trailing bytes present: 0 gives
     * the lead itself, 1 goes through packUtf8Pair, and 2 packs three bytes with shifts of 0, 8
     * and 16. Any other count raises AssertionError, so callers may only use it when at most two
     * bytes follow the lead. A lead above -12 or a non-continuation byte gives -1.
     */
    public static int decodeUtf8Char(byte[] bArr, int i, int i11) {
        byte b10 = bArr[i - 1];
        int i12 = i11 - i;
        if (i12 == 0) {
            if (b10 > -12) {
                return -1;
            }
            return b10;
        }
        if (i12 == 1) {
            return packUtf8Pair(b10, bArr[i]);
        }
        if (i12 != 2) {
            throw new AssertionError();
        }
        byte b11 = bArr[i];
        byte b12 = bArr[i + 1];
        if (b10 > -12 || b11 > -65 || b12 > -65) {
            return -1;
        }
        // XOR rather than OR keeps the sign-extended high bits of each negative byte from hiding
        // the others. The result is still nonzero, so callers can tell it apart from the 0 that
        // means the input is valid.
        return (b12 << 16) ^ ((b11 << 8) ^ b10);
    }

    /**
     * The middle row sums to exactly 1.0 (0.2126 + 0.7152 + 0.0722), so an input of (1, 1, 1)
     * gives a Y of 1.
     */
    public static final float[][] RGB_TO_XYZ = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    public static final ModuleCapability typeRefinerTag = new ModuleCapability("KotlinTypeRefiner", 0);
    /**
     * Set once in the static initializer below and never reassigned; isKnownBoxType compares
     * candidate ints against it by exact value.
     */
    public static final int[] MP4_BOX_TYPES;

    /**
     * Converts a lightness L* to a packed ARGB colour through CieXyz.toArgb. Values below 1 return
     * -16777216 (0xFF000000, opaque black) and values above 99 return -1 (0xFFFFFFFF, opaque
     * white), so the curve is only evaluated for 1..99. X and Z use the same cubed term as Y, each
     * scaled by its white-point entry, so the result is a grey at the requested lightness.
     */
    public static int lStarToArgb(float lStar) {
        if (lStar < 1.0f) {
            return -16777216;
        }
        if (lStar > 99.0f) {
            return -1;
        }

        float y = (lStar + 16.0f) / 116.0f;
        float yValue = lStar > 8.0f ? y * y * y : lStar / 903.2963f;
        float yCubed = y * y * y;
        float cieEpsilon = 0.008856452f;

        // The comparison with 0.008856452 picks between the cubic term and the linear term for X
        // and Z, in the same way as the L* > 8 test does for Y.
        boolean useCbrt = yCubed > cieEpsilon;
        float x = useCbrt ? yCubed : (y * 116.0f - 16.0f) / 903.2963f;
        float z = useCbrt ? yCubed : (y * 116.0f - 16.0f) / 903.2963f;

        x *= D65_WHITE_POINT[0];
        z *= D65_WHITE_POINT[2];

        return CieXyz.toArgb(x, yValue * D65_WHITE_POINT[1], z);
    }
    static {

        // Exactly 29 values. isKnownBoxType loops with a literal bound of 29, so the count here
        // and that bound must stay equal.
        MP4_BOX_TYPES = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
    }
    /**
     * Synchronized on the class, so two threads cannot load at the same time. A failure to load
     * "react_newarchdefaults" propagates to the caller, while an UnsatisfiedLinkError for
     * "appmodules" is swallowed and the method returns normally.
     */
    public static final synchronized void loadNativeLibraries() {
        SoLoader.loadLibrary("react_newarchdefaults");
        try {
            SoLoader.loadLibrary("appmodules");
        } catch (UnsatisfiedLinkError unused) {
            // ignored when the library is missing
        }
    }

    /**
     * 0.5689655172413793 equals (50 + 16) / 116, so the result is (66/116)³ × 100 ≈ 18.42, the
     * same Y that lStarToArgb computes for L* = 50.
     */
    public static float getCieEpsilonScaled() {
        return (float) Math.pow(0.5689655172413793d, 3.0d) * 100.0f;
    }

    /**
     * Posts an event whose sound is a raw resource named by soundKey. It returns silently when
     * there is no NotificationManager and only logs a diagnostic when the system blocks
     * notifications. When no sound resource resolves, it hands over to notifyPrayerEvent, passing
     * inQuietHours as the quiet flag.
     */
    public static void notifyWithSound(Context context, PrayerNotification prayerNotification) {
        prayerNotification.getClass();
        String str = prayerNotification.soundKey;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            AlarmStore alarmStore = new AlarmStore(context);
            String eventId = prayerNotification.id;
            alarmStore.appendDiagnostic("notification blocked by system: ".concat(eventId));
            return;
        }
        String str2 = AdhanService.currentEventId;
        // Lookup order: the event's own key, then "ezan_klasik". If both resolve to null, no
        // custom-sound channel is built at all.
        Uri uriU = AndroidUtils.resolveRawUri(context, str);
        if (uriU == null) {
            uriU = AndroidUtils.resolveRawUri(context, "ezan_klasik");
        }
        if (uriU == null) {
            notifyPrayerEvent(context, prayerNotification, prayerNotification.inQuietHours);
            return;
        }
        String str3 = "ezv_ezan_ses_".concat(str);
        // Android keeps a channel's sound fixed once the channel exists, so each sound key gets
        // its own channel id ("ezv_ezan_ses_" + key) and is only configured when absent. A channel
        // that already exists keeps whatever sound it was created with.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(str3) == null) {
            // In AudioAttributes terms, usage 4 is USAGE_ALARM and content type 4 is
            // CONTENT_TYPE_SONIFICATION. This sound therefore plays as an alarm, unlike the
            // usage-5 notification sound in createNotificationChannels.
            AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(4).setContentType(4).build();
            NotificationHelper.doNothing();
            NotificationChannel notificationChannelCreateChannel = NotificationHelper.createChannel(str3, LocalizedText.getText(context, "native.chFallback"));
            notificationChannelCreateChannel.setDescription(LocalizedText.getText(context, "native.chFallbackDesc"));
            notificationChannelCreateChannel.setSound(uriU, audioAttributesBuild);
            NotificationHelper.enableVibration(notificationChannelCreateChannel);
            NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateChannel);
            notificationManager.createNotificationChannel(notificationChannelCreateChannel);
        }
        // Channel id str3 is passed even when the block above was skipped. On API 26+ it names
        // either a channel created earlier or the one just created.
        Notification.Builder builderSetAutoCancel = createChannelBuilder(context, str3).setSmallIcon(R.drawable.ic_ezv_notify).setLargeIcon(Icon.createWithResource(context, R.drawable.ic_ezv_large)).setContentTitle(prayerNotification.title).setContentText(prayerNotification.body).setAutoCancel(true);
        builderSetAutoCancel.setShowWhen(true).setWhen(prayerNotification.time).setCategory("alarm").setVisibility(1).setColor(-16041162);
        builderSetAutoCancel.getClass();
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Flags 270532608 are NEW_TASK | RESET_TASK_IF_NEEDED, and 201326592 is UPDATE_CURRENT |
        // IMMUTABLE. notifyPrayerEvent uses the same request code 1 and the same launch intent, so
        // both share one PendingIntent that each call updates. A null launch intent leaves the
        // notification without a tap action.
        PendingIntent activity = launchIntentForPackage == null ? null : PendingIntent.getActivity(context, 1, launchIntentForPackage.addFlags(270532608), 201326592);
        if (activity != null) {
            builderSetAutoCancel.setContentIntent(activity);
        }
        // Before API 26 there are no channels, so maximum priority and the custom sound on stream
        // 4 (the alarm stream) go on the builder itself.
        if (Build.VERSION.SDK_INT < 26) {
            builderSetAutoCancel.setPriority(2).setSound(uriU, 4);
        }
        postNotification(context, notificationManager, prayerNotification, builderSetAutoCancel);
        // Written after postNotification returns, so the log records an attempt to post rather
        // than confirmed playback.
        new AlarmStore(context).appendDiagnostic("adhan " + prayerNotification.prayer + " played via notification sound (" + str + ")");
    }

    /**
     * Posts a notification that uses one of the prebuilt channels. z is the quiet flag: it forces
     * the silent channel and, before API 26, default priority with no default sound or vibration.
     * Everything after the channel choice goes through the same postNotification path as
     * notifyWithSound.
     */
    public static void notifyPrayerEvent(Context context, PrayerNotification prayerNotification, boolean z) {
        prayerNotification.getClass();
        String str = prayerNotification.tag;
        boolean z5 = prayerNotification.snoozable;
        String str2 = prayerNotification.body;
        boolean z7 = prayerNotification.vibrate;
        String str3 = prayerNotification.id;
        String str4 = prayerNotification.kind;
        // Runs on every call. Re-creating existing channels leaves user-changed settings alone,
        // and this ensures the ids chosen below exist before the notification is built.
        createNotificationChannels(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            AlarmStore alarmStore = new AlarmStore(context);
            String strConcat = "notification blocked by system: ".concat(str3);
            alarmStore.appendDiagnostic(strConcat);
            return;
        }
        // Channel choice, in order: quiet gives "ezv_sessiz"; otherwise a reminder picks
        // "ezv_hatirlatma" or its no-vibration variant by vibrate; anything else picks "ezv_vakit"
        // or its no-vibration variant. Example: not quiet, not a reminder, vibrate true gives
        // "ezv_vakit".
        Notification.Builder builderCreateChannelBuilder = createChannelBuilder(context, z ? "ezv_sessiz" : prayerNotification.isReminder() ? z7 ? "ezv_hatirlatma" : "ezv_hatirlatma_titresimsiz" : z7 ? "ezv_vakit" : "ezv_vakit_titresimsiz");
        builderCreateChannelBuilder.setSmallIcon(R.drawable.ic_ezv_notify).setLargeIcon(Icon.createWithResource(context, R.drawable.ic_ezv_large)).setContentTitle(prayerNotification.title).setContentText(str2).setStyle(new Notification.BigTextStyle().bigText(str2));
        // Kinds "repeat" and "ending" show the posting time rather than the event time, so a
        // re-posted alert does not display the original, earlier time.
        builderCreateChannelBuilder.setAutoCancel(true).setShowWhen(true).setWhen((str4.equals("repeat") || str4.equals("ending")) ? System.currentTimeMillis() : prayerNotification.time).setCategory(prayerNotification.isReminder() ? "reminder" : "event").setVisibility(1).setColor(-16041162);
        builderCreateChannelBuilder.getClass();
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent activity = launchIntentForPackage == null ? null : PendingIntent.getActivity(context, 1, launchIntentForPackage.addFlags(270532608), 201326592);
        if (activity != null) {
            builderCreateChannelBuilder.setContentIntent(activity);
        }
        // The prayed action needs snoozable, a non-empty tag, a prayer other than
        // "gunes" and a kind other than "reminder". Snooze is offered only inside this block.
        if (z5 && str.length() > 0 && !prayerNotification.prayer.equals("gunes") && !str4.equals("reminder")) {
            // The prayed action is keyed by tag and the snooze action by id. Both go through
            // createAlarmIntent, so each gets a distinct data URI and its own PendingIntent.
            PendingIntent pendingIntentCreateAlarmIntent = createAlarmIntent(context, "com.pellaren.prayeralarm.PRAYED", str);
            builderCreateChannelBuilder.addAction(new Notification.Action.Builder((Icon) null, LocalizedText.getText(context, "native.prayed"), pendingIntentCreateAlarmIntent).build());
            long jCurrentTimeMillis = System.currentTimeMillis();
            // Re-checks conditions that the enclosing block already guarantees, so only the
            // deadline test below decides whether snooze appears.
            if (z5 && !str4.equals("reminder")) {
                long j = prayerNotification.deadline;
                // Snooze only when the deadline is more than 10 minutes (600000 ms) ahead.
                if (j > 0 && jCurrentTimeMillis + 600000 < j) {
                    PendingIntent pendingIntentCreateAlarmIntent2 = createAlarmIntent(context, "com.pellaren.prayeralarm.SNOOZE", str3);
                    builderCreateChannelBuilder.addAction(new Notification.Action.Builder((Icon) null, LocalizedText.getText(context, "native.snooze"), pendingIntentCreateAlarmIntent2).build());
                }
            }
        }
        // Pre-API 26 fallback: priority 1 (HIGH) when not quiet and 0 when quiet. Defaults -1 turn
        // on sound, vibration and lights, while 1 is sound only.
        if (Build.VERSION.SDK_INT < 26) {
            builderCreateChannelBuilder.setPriority(!z ? 1 : 0);
            if (!z) {
                builderCreateChannelBuilder.setDefaults(z7 ? -1 : 1);
            }
        }
        postNotification(context, notificationManager, prayerNotification, builderCreateChannelBuilder);
    }

    /**
     * Throws IllegalStateException unless the calling thread's Looper is the handler's Looper. The
     * message names both threads, with "null current looper" for a thread that has no Looper.
     */
    public static void checkOnThread(Handler handler) {
        Looper looperMyLooper = Looper.myLooper();
        if (looperMyLooper != handler.getLooper()) {
            String name = "null current looper";
            if (looperMyLooper != null) {
                name = looperMyLooper.getThread().getName();
            }
            throw new IllegalStateException("Must be called on " + handler.getLooper().getThread().getName() + " thread, but got " + name + ".");
        }
    }

    /**
     * Nothing is done when z is true; otherwise the message is handed to
     * ExceptionUtils.throwState.
     */
    public static void checkCondition(String str, boolean z) {
        if (z) {
            return;
        }
        ExceptionUtils.throwState(str);
    }

    /**
     * Removes stale event notifications so that only the newest one stays. It cancels untagged
     * notifications whose id lies in [10000, 1010000) and is not i. That range holds exactly the
     * ids postNotification derives, so tagged notifications and the summary id 7002 survive. Any
     * exception is logged by simple class name and not rethrown.
     */
    public static void cancelOldNotifications(Context context, int i) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        try {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            activeNotifications.getClass();
            // Matches are gathered before any are cancelled, so the loop over the snapshot array
            // is not interleaved with cancel calls.
            ArrayList arrayList = new ArrayList();
            for (StatusBarNotification statusBarNotification : activeNotifications) {
                if (statusBarNotification.getTag() == null) {
                    int id2 = statusBarNotification.getId();
                    if (id2 != i && id2 >= 10000 && id2 < 1010000) {
                        arrayList.add(statusBarNotification);
                    }
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                notificationManager.cancel(((StatusBarNotification) it.next()).getId());
            }
        } catch (Exception e5) {
            String simpleName = e5.getClass().getSimpleName();
            new AlarmStore(context).appendDiagnostic("clear old notifications failed: ".concat(simpleName));
        }
    }

    /**
     * Element-index check: i must satisfy 0 <= i < i11. A negative index is reported first even
     * when the size is also negative; a negative size is only reported, as
     * IllegalArgumentException, when the index is not negative. Examples: (3, 3) gives "index (3)
     * must be less than size (3)", and (0, -1) gives "negative size: -1".
     */
    public static void checkIndex(int i, int i11) {
        String strB0;
        if (i < 0 || i >= i11) {
            if (i < 0) {
                strB0 = Strings.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i11 < 0) {
                StringBuilder sb = new StringBuilder(String.valueOf(i11).length() + 15);
                sb.append("negative size: ");
                sb.append(i11);
                throw new IllegalArgumentException(sb.toString());
            } else {
                strB0 = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i11));
            }
            throw new IndexOutOfBoundsException(strB0);
        }
    }

    public static PendingIntent createAlarmIntent(Context context, String str, String str2) {
        Intent intentSetAction = new Intent(context, (Class<?>) AlarmReceiver.class).setAction(str);
        String lowerCase = StringsKt.substringAfterLast(str, '.', str).toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Uri uriBuild = new Uri.Builder().scheme("ezv").authority(lowerCase).appendPath(str2).build();
        // 201326592 is UPDATE_CURRENT | IMMUTABLE, so extras of an existing matching PendingIntent
        // are replaced and the receiver cannot modify the intent.
        PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(context, 0, intentSetAction.setData(uriBuild), 201326592);
        pendingIntentBroadcast.getClass();
        return pendingIntentBroadcast;
    }

    /**
     * Registers six channels on API 26+, in a single createNotificationChannels call at the end.
     * The adhan and silent channels are silenced and non-vibrating. The two alert and two reminder
     * channels share the default notification sound and differ only in vibration. The silent
     * channel is the only one not given public lock-screen visibility here.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        // Usage 5 is USAGE_NOTIFICATION and RingtoneManager type 2 is TYPE_NOTIFICATION, so these
        // channels use the device's standard notification sound rather than an alarm stream.
        AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setUsage(5).setContentType(4).build();
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateAdhanChannel = NotificationHelper.createAdhanChannel(LocalizedText.getText(context, "native.chAdhan"));
        notificationChannelCreateAdhanChannel.setDescription(LocalizedText.getText(context, "native.chAdhanDesc"));
        NotificationHelper.silenceChannel(notificationChannelCreateAdhanChannel);
        NotificationHelper.disableVibration(notificationChannelCreateAdhanChannel);
        NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateAdhanChannel);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateVakitChannel = NotificationHelper.createVakitChannel(LocalizedText.getText(context, "native.chAlert"));
        notificationChannelCreateVakitChannel.setDescription(LocalizedText.getText(context, "native.chAlertDesc"));
        notificationChannelCreateVakitChannel.setSound(defaultUri, audioAttributesBuild);
        NotificationHelper.enableVibration(notificationChannelCreateVakitChannel);
        NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateVakitChannel);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateVakitNoVibChannel = NotificationHelper.createVakitNoVibChannel(LocalizedText.getText(context, "native.chAlertNoVib"));
        notificationChannelCreateVakitNoVibChannel.setDescription(LocalizedText.getText(context, "native.chAlertNoVibDesc"));
        notificationChannelCreateVakitNoVibChannel.setSound(defaultUri, audioAttributesBuild);
        NotificationHelper.disableVibration(notificationChannelCreateVakitNoVibChannel);
        NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateVakitNoVibChannel);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateSilentChannel = NotificationHelper.createSilentChannel(LocalizedText.getText(context, "native.chSilent"));
        notificationChannelCreateSilentChannel.setDescription(LocalizedText.getText(context, "native.chSilentDesc"));
        NotificationHelper.silenceChannel(notificationChannelCreateSilentChannel);
        NotificationHelper.disableVibration(notificationChannelCreateSilentChannel);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateReminderChannel = NotificationHelper.createReminderChannel(LocalizedText.getText(context, "native.chRemind"));
        notificationChannelCreateReminderChannel.setDescription(LocalizedText.getText(context, "native.chRemindDesc"));
        notificationChannelCreateReminderChannel.setSound(defaultUri, audioAttributesBuild);
        NotificationHelper.enableVibration(notificationChannelCreateReminderChannel);
        NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateReminderChannel);
        NotificationHelper.doNothing();
        NotificationChannel notificationChannelCreateReminderNoVibChannel = NotificationHelper.createReminderNoVibChannel(LocalizedText.getText(context, "native.chRemindNoVib"));
        notificationChannelCreateReminderNoVibChannel.setDescription(LocalizedText.getText(context, "native.chRemindNoVibDesc"));
        notificationChannelCreateReminderNoVibChannel.setSound(defaultUri, audioAttributesBuild);
        NotificationHelper.disableVibration(notificationChannelCreateReminderNoVibChannel);
        NotificationHelper.setLockscreenVisibilityPublic(notificationChannelCreateReminderNoVibChannel);
        // A failure in any builder call above throws before this line, and none of the six
        // channels is registered.
        notificationManager.createNotificationChannels(CollectionsKt.listOf(new NotificationChannel[]{notificationChannelCreateAdhanChannel, notificationChannelCreateVakitChannel, notificationChannelCreateVakitNoVibChannel, notificationChannelCreateSilentChannel, notificationChannelCreateReminderChannel, notificationChannelCreateReminderNoVibChannel}));
    }

    /**
     * Final posting step shared by both notify methods. The id comes from the tag, or from the id
     * when the tag is empty, so re-posting the same key replaces the earlier notification. On API
     * 26+ an auto-timeout is applied when the relevant time is in the future. The notification
     * joins group "ezv_events", with a summary posted after it.
     */
    public static void postNotification(Context context, NotificationManager notificationManager, PrayerNotification prayerNotification, Notification.Builder builder) {
        prayerNotification.getClass();
        String str = prayerNotification.tag;
        if (str.length() == 0) {
            str = prayerNotification.id;
        }
        // Masking clears the sign bit, so the modulo gives 0..999999 and the id falls in
        // 10000..1009999. Example: a hashCode of -7 becomes 2147483641, then 483641, then id
        // 493641. Two keys with equal remainders share an id, and the later one replaces the
        // earlier.
        int iHashCode = ((str.hashCode() & Integer.MAX_VALUE) % 1000000) + 10000;
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Reminders expire at their trigger time and other kinds at their deadline. A time
        // already passed, or 0, sets no timeout.
        long j = prayerNotification.kind.equals("reminder") ? prayerNotification.time : prayerNotification.deadline;
        long j10 = j > jCurrentTimeMillis ? j - jCurrentTimeMillis : 0L;
        int i = Build.VERSION.SDK_INT;
        if (i >= 26 && j10 > 0) {
            NotificationHelper.setTimeoutAfter(builder, j10);
        }
        // Runs before notify and skips this id, so older event notifications disappear while the
        // new one stays.
        cancelOldNotifications(context, iHashCode);
        builder.setGroup("ezv_events");
        Notification notificationBuild = builder.build();
        notificationBuild.getClass();
        notificationManager.notify(iHashCode, notificationBuild);
        // getChannelId only exists from API 26. On older versions no summary is posted and the
        // child stands alone.
        if (i >= 26) {
            String channelId = notificationBuild.getChannelId();
            channelId.getClass();
            postGroupSummary(context, channelId, prayerNotification, j10);
        }
        // Runs for every post, including those below API 26 that had no summary.
        TimesBarController.INSTANCE.notifyChanged(context, "notification");
    }

    /**
     * Posts the group summary under the fixed id 7002, so there is at most one summary at any time
     * and each call replaces the last. Only-alert-once and the children-alert setting keep the
     * summary from sounding a second time. Its timeout matches the child's, so both expire
     * together when j > 0.
     */
    public static void postGroupSummary(Context context, String str, PrayerNotification prayerNotification, long j) {
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = NotificationHelper.setGroupAlertChildren(createChannelBuilder(context, str).setSmallIcon(R.drawable.ic_ezv_notify).setContentTitle(prayerNotification.title).setContentText(prayerNotification.body).setGroup("ezv_events").setGroupSummary(true)).setOnlyAlertOnce(true).setAutoCancel(true).setColor(-16041162);
            if (j > 0) {
                NotificationHelper.setTimeoutAfter(builder, j);
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.notify(7002, builder.build());
            }
        }
    }

    /**
     * Seeks to i and reads a 4-byte header; i11 must equal the 13-bit field selected by mask
     * 0x1FFF00. It also needs bit 0x800000 clear, flag 0x20 set, a following length byte of at
     * least 7 and a flag byte with 0x10 set. Any failed test returns -9223372036854775807
     * (Long.MIN_VALUE + 1) as the no-value marker.
     */
    public static long readTimestampUs(ParsableByteArray byteBufferReader, int i, int i11) {
        byteBufferReader.setPosition(i);
        if (byteBufferReader.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int m = byteBufferReader.readInt();
        if ((8388608 & m) != 0 || ((2096896 & m) >> 8) != i11) {
            return -9223372036854775807L;
        }
        if ((m & 32) == 0 || byteBufferReader.readUnsignedByte() < 7 || byteBufferReader.bytesLeft() < 7 || (byteBufferReader.readUnsignedByte() & 16) != 16) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[6];
        byteBufferReader.readBytes(bArr, 0, 6);
        // Assembles a 33-bit value: four full bytes shifted left by 25, 17, 9 and 1, plus the top
        // bit of byte 4; the low 7 bits of byte 4 and byte 5 are ignored. Example: bytes 00 00 00
        // 01 80 give (1 << 1) | 1 = 3.
        return ((((long) bArr[4]) & 255) >> 7) | ((((long) bArr[0]) & 255) << 25) | ((((long) bArr[1]) & 255) << 17) | ((((long) bArr[2]) & 255) << 9) | ((((long) bArr[3]) & 255) << 1);
    }

    public abstract void setNext(FutureWaiter waiterNode, FutureWaiter waiterNode2);

    // Unlinks the entry matching key (and value, when values are given) from its bucket chain; returns its index or -1.
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // The bucket is the low bits of the smeared hash, and the bits above mask become a prefix
        // stored in each entry, so most non-matching entries are skipped without calling equals.
        int hash = Hashing.smear(key);
        int bucket = hash & mask;
        // Bucket slots and the link bits of each entry hold index + 1, with 0 meaning empty or end
        // of chain. That is why the index is decremented before entries is read.
        int next = readArrayEntry(bucket, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int previous = -1;
            while (true) {
                next--;
                int entry = entries[next];
                if ((entry & hashPrefixMask) == hashPrefix && Objects.equals(key, keys[next]) && (values == null || Objects.equals(value, values[next]))) {
                    int newNext = entry & mask;
                    if (previous == -1) {
                        // Removing the chain head only rewrites the bucket slot. The removed
                        // entry's own slot in entries, keys and values is left as it was, and the
                        // returned index is for the caller to reuse.
                        writeArrayEntry(bucket, newNext, table);
                        return next;
                    }
                    // For a removal mid-chain, the previous entry's link is replaced while its
                    // hash-prefix bits are kept through maskedMerge.
                    entries[previous] = maskedMerge(entries[previous], newNext, mask);
                    return next;
                }
                int newNext = entry & mask;
                if (newNext == 0) {
                    return -1;
                }
                previous = next;
                next = newNext;
            }
        }
        return -1;
    }

    // Walks the leading atoms of the input and checks the file type brands; returns null when the input is accepted.
    public static SniffFailure sniff(ExtractorInput input, boolean fragmented, boolean acceptHeic) {
        long length = input.getLength();
        // Three-way code: -1 for a length below -1, 0 when the length is -1 (unknown), 1 when
        // known. Only the known case caps the search limit at the input length.
        int lengthKnown = length < -1L ? -1 : length == -1L ? 0 : 1;
        // Search at most 4096 bytes, or fewer when the input is known to be shorter. Example: a
        // 1000-byte input gets a limit of 1000, and an input of unknown length gets 4096.
        int searchLimit = (int) (lengthKnown != 0 && length <= 4096L ? length : 4096L);
        ParsableByteArray buffer = new ParsableByteArray(64);
        int bytesSearched = 0;
        int fileTypeFound = 0;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < searchLimit) {
                buffer.reset(8);
                byte[] data = buffer.data;
                int brandFound = 1;
                // The final true lets peekFully report end of input by returning false. That ends
                // the walk as not fragmented, and the brand check after the loop then decides.
                if (input.peekFully(data, 0, 8, true)) {
                    long atomSize = buffer.readUnsignedInt();
                    int atomType = buffer.readInt();
                    int headerSize;
                    // A 32-bit size of 1 means the real 64-bit size follows in the next 8 bytes,
                    // which makes the header 16 bytes long.
                    if (atomSize == 1L) {
                        input.peekFully(buffer.data, 8, 8);
                        headerSize = 16;
                        buffer.setLimit(16);
                        atomSize = buffer.readUnsignedLongToLong();
                    } else {
                        // Size 0 means the atom runs to the end of the input. The peek position
                        // already sits past the 8-byte header, so adding 8 back gives the full
                        // atom size. With an unknown length the size stays 0 and the check below
                        // treats it as too small.
                        if (atomSize == 0L) {
                            long length1 = input.getLength();
                            if (length1 != -1L) {
                                atomSize = length1 - input.getPeekPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long headerLength = headerSize;
                    if (atomSize < headerLength) {
                        // Only one atom type with an 8-byte header is allowed a size smaller than
                        // its header. Its size is raised to the header length and scanning
                        // continues; every other undersized atom is a failure.
                        if (atomType != 1718773093 || headerSize != 8) {
                            return new AtomSizeTooSmallSniffFailure(atomType, headerSize, atomSize);
                        }
                        atomSize = headerLength;
                    }
                    bytesSearched += headerSize;
                    // For this atom type only the header is consumed and its size is added to the
                    // limit, so the walk moves into its children. The new limit is clipped to the
                    // input length when that is known.
                    if (atomType == 1836019574) {
                        searchLimit += (int) atomSize;
                        if (lengthKnown != 0 && searchLimit > length) {
                            searchLimit = (int) length;
                        }
                        continue;
                    }
                    // These three types also only consume their header, so the walk continues
                    // straight into their contents without extending the limit.
                    if (atomType != 1953653099 && atomType != 1835297121 && atomType != 1835626086) {
                        // Either of these two types decides the layout as fragmented and stops the
                        // walk at once.
                        if (atomType != 1836019558 && atomType != 1836475768) {
                            if (atomType == 1835295092) {
                                fileTypeFound = 1;
                            }
                            // The walk stops as not fragmented when one type declares more than
                            // 1000000 bytes, or when an atom would run past the search limit.
                            // Otherwise the whole atom is counted and skipped.
                            if ((atomType != 1937007212 || atomSize <= 1000000L) && bytesSearched + atomSize - headerLength < searchLimit) {
                                int atomDataSize = (int) (atomSize - headerLength);
                                bytesSearched += atomDataSize;
                                // Brand atom: it needs at least 8 data bytes, read as a 4-byte
                                // major brand followed by 4 bytes that are skipped. The remaining
                                // bytes are read as 4-byte compatible brands; a trailing partial
                                // group is ignored because of the integer division.
                                if (atomType == 1718909296) {
                                    if (atomDataSize < 8) {
                                        return new AtomSizeTooSmallSniffFailure(atomType, 8, atomDataSize);
                                    }
                                    buffer.reset(atomDataSize);
                                    input.peekFully(buffer.data, 0, atomDataSize);
                                    int majorBrand = buffer.readInt();
                                    if (isKnownBoxType(majorBrand, acceptHeic)) {
                                        fileTypeFound = 1;
                                    }
                                    buffer.skipBytes(4);
                                    int brandCount = buffer.bytesLeft() / 4;
                                    int[] brands;
                                    // The compatible list is only scanned when no brand has been
                                    // accepted yet. A match leaves brandFound at 1. Reaching the
                                    // end copies fileTypeFound, which is 0 here. The failure
                                    // reports only the brands read so far, or null when none were
                                    // scanned.
                                    if (fileTypeFound == 0 && brandCount > 0) {
                                        brands = new int[brandCount];
                                        int index = 0;
                                        while (true) {
                                            if (index >= brandCount) {
                                                brandFound = fileTypeFound;
                                                break;
                                            }
                                            if (isKnownBoxType(brands[index] = buffer.readInt(), acceptHeic)) {
                                                break;
                                            }
                                            index++;
                                        }
                                    } else {
                                        brandFound = fileTypeFound;
                                        brands = null;
                                    }
                                    // Example: an unknown major brand with an empty compatible
                                    // list sets brandFound to fileTypeFound (0) and returns
                                    // UnsupportedBrandsSniffFailure with brands null.
                                    if (brandFound == 0) {
                                        return new UnsupportedBrandsSniffFailure(majorBrand, brands);
                                    }
                                    fileTypeFound = brandFound;
                                    continue;
                                }
                                if (atomDataSize != 0) {
                                    input.advancePeekPosition(atomDataSize);
                                }
                                continue;
                            }
                            isFragmented = false;
                            break;
                        }
                        isFragmented = true;
                        break;
                    }
                    continue;
                }
            }
            isFragmented = false;
            break;
        }
        // Reaching the end with no accepted brand fails even when the walk found a fragmentation
        // atom.
        if (fileTypeFound == 0) {
            return NoDeclaredBrandSniffFailure.INSTANCE;
        }
        // The caller's expected layout must match what the walk found; each mismatch direction has
        // its own failure value.
        if (fragmented != isFragmented) {
            if (isFragmented) {
                return IncorrectFragmentationSniffFailure.FILE_FRAGMENTED;
            }
            return IncorrectFragmentationSniffFailure.FILE_NOT_FRAGMENTED;
        }
        return null;
    }

    /**
     * Reads a slot from a table made by newHashStorage. Byte and short tables are widened without
     * sign, so they can hold 0..255 and 0..65535. The table type alone decides the width, so reads
     * and writes must use the same object.
     */
    public static int readArrayEntry(int i, Object obj) {
        return obj instanceof byte[] ? ((byte[]) obj)[i] & 255 : obj instanceof short[] ? ((short[]) obj)[i] & 65535 : ((int[]) obj)[i];
    }

    /**
     * Despite the name, returns a status rather than an index: 0 when bytes i..i11 are valid
     * UTF-8, -1 when a sequence is malformed, and a nonzero packed state when the range ends
     * inside a sequence. The first loop skips the ASCII prefix, since any non-negative byte is a
     * complete character.
     */
    public static int findInvalidUtf8Index(byte[] bArr, int i, int i11) {
        while (i < i11 && bArr[i] >= 0) {
            i++;
        }
        if (i >= i11) {
            return 0;
        }
        while (i < i11) {
            int i12 = i + 1;
            byte b10 = bArr[i];
            if (b10 < 0) {
                // Leads below -32 (0xC0..0xDF) start 2-byte sequences. Leads -64 and -63 (0xC0,
                // 0xC1) can only encode overlong forms, so the b10 >= -62 test rejects them.
                if (b10 < -32) {
                    if (i12 >= i11) {
                        return b10;
                    }
                    if (b10 >= -62) {
                        i += 2;
                        if (bArr[i12] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (b10 < -16) {
                    if (i12 >= i11 - 1) {
                        return decodeUtf8Char(bArr, i12, i11);
                    }
                    int i13 = i + 2;
                    byte b11 = bArr[i12];
                    // 3-byte rules on the second byte: after lead -32 (0xE0) it must be at least
                    // -96 (0xA0) to rule out overlong forms, and after lead -19 (0xED) it must be
                    // below -96 so that surrogates are excluded.
                    if (b11 <= -65 && ((b10 != -32 || b11 >= -96) && (b10 != -19 || b11 < -96))) {
                        i += 3;
                        if (bArr[i13] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                // Fewer than three bytes after a 4-byte lead means the range ends inside the
                // sequence, and the partial state is returned instead of -1.
                if (i12 >= i11 - 2) {
                    return decodeUtf8Char(bArr, i12, i11);
                }
                int i14 = i + 2;
                byte b12 = bArr[i12];
                // One arithmetic test rejects overlong 4-byte forms, values above U+10FFFF and
                // leads above 0xF4. Example: F0 90 gives (-112 + 112) + (-16 << 28) = 0, so it
                // passes. F0 80 gives -16, whose shift by 30 is -1, so it is rejected.
                if (b12 <= -65 && (((b12 + 112) + (b10 << 28)) >> 30) == 0) {
                    int i15 = i + 3;
                    if (bArr[i14] <= -65) {
                        i += 4;
                        if (bArr[i15] <= -65) {
                            continue;
                        }
                    }
                }
                return -1;
            }
            i = i12;
        }
        return 0;
    }

    /**
     * Below API 26 the channel id is ignored, and the builder falls back to priority, sound and
     * defaults that callers set themselves.
     */
    public static Notification.Builder createChannelBuilder(Context context, String str) {
        if (Build.VERSION.SDK_INT >= 26) {
            return NotificationHelper.createNotificationBuilder(context, str);
        }
        return new Notification.Builder(context);
    }

    /**
     * Takes the bits under mask i12 from i11 and all other bits from i. Example: (0x1203, 0x05,
     * 0xFF) gives 0x05 | 0x1200 = 0x1205.
     */
    public static int maskedMerge(int i, int i11, int i12) {
        return (i11 & i12) | (i & (~i12));
    }

    /**
     * Range check for 0 <= start <= end <= size. A bad start is reported before a bad end, and an
     * order error only when both are within bounds. Examples: (2, 1, 5) gives "end index (1) must
     * not be less than start index (2)", and (6, 7, 5) gives "start index (6) must not be greater
     * than size (5)".
     */
    public static void checkRangeIndices(int i, int i11, int i12) {
        String strBadPositionIndex;
        if (i < 0 || i11 < i || i11 > i12) {
            if (i < 0 || i > i12) {
                strBadPositionIndex = badPositionIndex(i, i12, "start index");
            } else {
                strBadPositionIndex = (i11 < 0 || i11 > i12) ? badPositionIndex(i11, i12, "end index") : Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i11), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(strBadPositionIndex);
        }
    }

    /**
     * Narrowing casts keep only the low 8 or 16 bits. Values must fit the table width chosen by
     * newHashStorage, or readArrayEntry will return a truncated value.
     */
    public static void writeArrayEntry(int i, int i11, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i11;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i11;
        } else {
            ((int[]) obj)[i] = i11;
        }
    }

    /**
     * str must be the key postNotification hashed (tag, or id when that is empty), or
     * the id will not match. Summary 7002 stays while AdhanService.currentEventId is set.
     */
    public static void cancelNotification(Context context, String str) {
        str.getClass();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            // Same id formula as postNotification; the two must change together, or cancels will
            // miss the posted notification.
            notificationManager.cancel(((str.hashCode() & Integer.MAX_VALUE) % 1000000) + 10000);
        }
        String str2 = AdhanService.currentEventId;
        if (AdhanService.currentEventId != null) {
            return;
        }
        NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager2 == null) {
            return;
        }
        notificationManager2.cancel(7002);
    }

    /**
     * Formats a position error (for which index equal to size is allowed) for checkRangeIndices. A
     * negative size throws IllegalArgumentException instead of returning a message.
     */
    public static String badPositionIndex(int i, int i11, String str) {
        if (i < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i11 < 0) {
            StringBuilder sb = new StringBuilder(String.valueOf(i11).length() + 15);
            sb.append("negative size: ");
            sb.append(i11);
            throw new IllegalArgumentException(sb.toString());
        }
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i11));
    }

    /**
     * With no pending throwable the resource is closed directly. With one, the close failure goes
     * to Throwables.addSuppressed together with th2. Anything thrown escapes unchecked through
     * sneakyRethrow.
     */
    public static final void closeQuietly(AutoCloseable autoCloseable, Throwable th2) {
        try {
            if (autoCloseable != null) {
                if (th2 == null) {
                    if (autoCloseable instanceof AutoCloseable) {
                        autoCloseable.close();
                        return;
                    }
                    if (autoCloseable instanceof ExecutorService) {
                        ExecutorService executorService = (ExecutorService) autoCloseable;
                        if (executorService == ForkJoinPool.commonPool() || executorService.isTerminated()) {
                            return;
                        }
                        executorService.shutdown();
                        boolean z = false;
                        boolean z5 = false;
                        while (!z) {
                            try {
                                z = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException unused) {
                                if (!z5) {
                                    executorService.shutdownNow();
                                    z5 = true;
                                }
                            }
                        }
                        if (z5) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                        return;
                    }
                    if (autoCloseable instanceof TypedArray) {
                        ((TypedArray) autoCloseable).recycle();
                        return;
                    }
                    if (autoCloseable instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) autoCloseable).release();
                        return;
                    } else {
                        if (autoCloseable instanceof MediaDrm) {
                            ((MediaDrm) autoCloseable).release();
                            return;
                        }
                        ExceptionUtils.throwUnexpected();
                        return;
                    }
                }
                try {
                    Closeables.close(autoCloseable);
                } catch (Throwable th3) {
                    Throwables.addSuppressed(th2, th3);
                }
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * Accepts a brand in three ways: any value whose top three bytes equal one fixed prefix,
     * whatever the low byte; one extra value only when z is true; or an exact match in
     * MP4_BOX_TYPES.
     */
    public static boolean isKnownBoxType(int i, boolean z) {
        if ((i >>> 8) == 3368816) {
            return true;
        }
        if (i == 1751476579 && z) {
            return true;
        }
        for (int i11 = 0; i11 < 29; i11++) {
            if (MP4_BOX_TYPES[i11] == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies from the position to the limit through a duplicate, so the caller's buffer position
     * is not moved.
     */
    public static final byte[] toByteArray(ByteBuffer byteBuffer) {
        byte[] bArr = new byte[byteBuffer.remaining()];
        byteBuffer.duplicate().get(bArr);
        return bArr;
    }

    /**
     * Returns a canonical host string, or null when the input cannot be parsed. Input containing
     * ':' is treated as IPv6, with surrounding brackets removed. Anything else goes through
     * IDN.toASCII and is lower-cased with Locale.US, then rejected when empty or when it holds
     * control characters, non-ASCII characters or any of " #%/:?@[\]".
     */
    public static final String toCanonicalHost(String str) {
        str.getClass();
        InetAddress inetAddressParseIpv6;
        Buffer utf8Buffer;
        if (StringsKt.contains(str, ":", false)) {
            if (StringsKt.startsWith(str, "[", false) && str.endsWith("]")) {
                inetAddressParseIpv6 = parseIpv6(1, str.length() - 1, str);
            } else {
                inetAddressParseIpv6 = parseIpv6(0, str.length(), str);
            }
            if (inetAddressParseIpv6 == null) {
                return null;
            }
            byte[] address = inetAddressParseIpv6.getAddress();
            if (address.length == 16) {
                int i = -1;
                int i11 = 0;
                // Finds the longest run of all-zero 16-bit groups, counted in bytes. Only runs of
                // at least 4 bytes (two groups) qualify, and the strict > keeps the first of equal
                // runs.
                for (int i12 = 0; i12 < address.length; i12 += 2) {
                    int i13 = i12;
                    while (i13 < 16 && address[i13] == 0 && address[i13 + 1] == 0) {
                        i13 += 2;
                    }
                    int i14 = i13 - i12;
                    if (i14 > i11 && i14 >= 4) {
                        i11 = i14;
                        i = i12;
                    }
                }
                // Example: 2001:0db8:0:0:0:0:0:1 has its zero run at bytes 4..13. The output is
                // "2001", ":db8", then "::" where the run starts, then "1", giving "2001:db8::1".
                // Groups are printed in hex without leading zeros.
                utf8Buffer = new Buffer();
                int i15 = 0;
                while (i15 < address.length) {
                    if (i15 == i) {
                        utf8Buffer.writeByte(58);
                        i15 += i11;
                        // A zero run that reaches the end needs a second colon, so
                        // "1:0:0:0:0:0:0:0" becomes "1::". A run at the start gets its second
                        // colon from the next group's separator.
                        if (i15 == 16) {
                            utf8Buffer.writeByte(58);
                        }
                    } else {
                        if (i15 > 0) {
                            utf8Buffer.writeByte(58);
                        }
                        byte b10 = address[i15];
                        utf8Buffer.writeHexadecimalUnsignedLong(((b10 & 255) << 8) | (address[i15 + 1] & 255));
                        i15 += 2;
                    }
                }
            } else {
                if (address.length == 4) {
                    return inetAddressParseIpv6.getHostAddress();
                }
                throw new AssertionError("Invalid IPv6 address: '" + str + '\'');
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // the catch below turns that into null.
                String lowerCase = IDN.toASCII(str).toLowerCase(Locale.US);
                lowerCase.getClass();
                if (lowerCase.length() == 0) {
                    return null;
                }
                for (int i16 = 0; i16 < lowerCase.length(); i16++) {
                    char cCharAt = lowerCase.charAt(i16);
                    if (kotlin.jvm.internal.Intrinsics.compare(cCharAt, 31) <= 0 || kotlin.jvm.internal.Intrinsics.compare(cCharAt, 127) >= 0 || StringsKt.indexOf(" #%/:?@[\\]", cCharAt, 0, false) != -1) {
                        return null;
                    }
                }
                return lowerCase;
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return utf8Buffer.readUtf8();
    }

    /**
     * Rounds a positive Duration up to whole milliseconds by adding 999999 ns before truncating;
     * zero and negative durations give 0. Examples: 1 ns becomes 1 ms, 1.5 ms becomes 2 ms, and
     * exactly 1 ms stays 1 ms.
     */
    public static final long toDurationOrZero(long j) {
        int i;
        if (j > 0L) {
            i = 1;
        } else {
            i = 0;
        }
        if (i == 1) {
            return Durations.inWholeMilliseconds(Durations.plus(j, DurationKt.toDuration(999999L, DurationUnit.NANOSECONDS)));
        }
        if (i == 0) {
            return 0L;
        }
        Assertions.unreachable();
        return 0L;
    }

    public abstract void setThread(FutureWaiter waiterNode, Thread thread);

    /**
     * Applies defaults by bit mask: bit 1 sets z to false and bit 4 drops the callback. The second
     * flag is true only when bit 2 is clear. The callback is wrapped in a one-element set, or null
     * when absent. Note that z5 is passed before z.
     */
    public static CacheSettings createWithDefaults(CacheStore cacheStore, boolean z, CacheCallback cacheCallback, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        boolean z5 = (i & 2) == 0;
        if ((i & 4) != 0) {
            cacheCallback = null;
        }
        return new CacheSettings(cacheStore, z5, z, cacheCallback != null ? SetsKt.setOf(cacheCallback) : null, 34);
    }

    /**
     * A JobPair state holds two jobs: primary is returned here and secondary by getSecondaryJob. A
     * bare Job answers both. Any other state calls StateChecks.onNoJob() and yields null.
     */
    public static final Job getPrimaryJob(StateHolder valueHolder) {
        valueHolder.getClass();
        JobState state = valueHolder.getState();
        if (state instanceof JobPair) {
            return ((JobPair) state).primary;
        }
        if (state instanceof Job) {
            return (Job) state;
        }
        StateChecks.onNoJob();
        return null;
    }

    /**
     * Unlike createRegistration, this component declares a required Context dependency and gets
     * its value from a LibraryVersionFactory built around the given extractor.
     */
    public static Component createComponent(String str, VersionExtractor componentFactory) {
        ComponentBuilder componentBuilder = Component.builder(LibraryVersion.class);
        componentBuilder.type = 1;
        componentBuilder.add(Dependency.required(Context.class));
        componentBuilder.factory = new LibraryVersionFactory(str, 6, componentFactory);
        return componentBuilder.build();
    }

    public static final EnumEntryList createEnumList(Enum[] enumArr) {
        enumArr.getClass();
        return new EnumEntryList(enumArr);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one reaches ArgumentChecks.fail.
     */
    public static void checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            ArgumentChecks.fail("Given String is empty or null");
        }
    }

    /**
     * Returns 0 when no decoder info exists or DecoderQueryException is thrown. Returns 2 when a
     * performance point covers PerformancePoints.h264At720p60(), and 1 when points exist but none
     * covers it. The first decoder with a non-empty list decides.
     */
    public static int getHardwareDecodingLevel(boolean z) {
        try {
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("video/avc");
            Format format = new Format(formatBuilder);
            if (format.sampleMimeType == null) {
                return 0;
            }
            List list = MediaCodecUtil.getDecoderInfos(format.sampleMimeType, z, false);
            String alternativeMimeType = MediaCodecUtil.getAlternativeCodecMimeType(format);
            // Decoders for an alternative MIME type, when one exists, are scanned after those for
            // "video/avc".
            List list1 = alternativeMimeType == null ? ImmutableList.of() : MediaCodecUtil.getDecoderInfos(alternativeMimeType, z, false);
            ImmutableList.Builder listBuilder = ImmutableList.builder();
            listBuilder.addAll(list);
            listBuilder.addAll(list1);
            ImmutableList immutableList = listBuilder.build();
            for (int i = 0; i < immutableList.size(); i++) {
                if (((CodecInfo) immutableList.get(i)).capabilities != null) {
                    MediaCodecInfo.VideoCapabilities videoCapabilities = ((CodecInfo) immutableList.get(i)).capabilities.getVideoCapabilities();
                    if (videoCapabilities != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> list2 = videoCapabilities.getSupportedPerformancePoints();
                        if (list2 != null && !list2.isEmpty()) {
                            PerformancePoints.requireApi29();
                            MediaCodecInfo.VideoCapabilities.PerformancePoint performancePoint = PerformancePoints.h264At720p60();
                            for (int i11 = 0; i11 < list2.size(); i11++) {
                                if (list2.get(i11).covers(performancePoint)) {
                                    return 2;
                                }
                            }
                            return 1;
                        }
                    }
                }
            }
        } catch (DecoderQueryException unused) {
        }
        return 0;
    }

    public static final Job getSecondaryJob(StateHolder valueHolder) {
        valueHolder.getClass();
        JobState state = valueHolder.getState();
        if (state instanceof JobPair) {
            return ((JobPair) state).secondary;
        }
        if (state instanceof Job) {
            return (Job) state;
        }
        StateChecks.onNoJob();
        return null;
    }

    /**
     * Runs the block synchronously on the calling thread. The continuation is only null-checked
     * and is never resumed here.
     */
    public static final Object invokeBlock(ProducerFunction producerFunction, ContinuationCallback continuationCallback) {
        producerFunction.getClass();
        continuationCallback.getClass();
        return producerFunction.invoke();
    }

    public static void checkNotNullMessage(Object obj, String str) {
        if (obj == null) {
            NullChecks.fail(str);
        }
    }

    /**
     * Registers a fixed LibraryVersion value built from the two strings. Unlike createComponent,
     * it needs no dependencies.
     */
    public static Component createRegistration(String str, String str2) {
        LibraryVersion versionInfo = new LibraryVersion(str, str2);
        ComponentBuilder componentBuilder = Component.builder(LibraryVersion.class);
        componentBuilder.type = 1;
        componentBuilder.factory = new ValueFactory(0, versionInfo);
        return componentBuilder.build();
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            NullChecks.fail("null reference");
        }
    }

    public static void checkArgument(String str, boolean z) {
        if (z) {
            return;
        }
        ArgumentChecks.fail(str);
    }

    public static void checkNotEmptyMessage(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            ArgumentChecks.fail(str2);
        }
    }

    /**
     * Chooses the narrowest table for a power-of-two size from 2 to 2^30: byte[] up to 256 slots,
     * short[] up to 65536, and int[] above that. Examples: 256 gives byte[256], 1024 gives
     * short[1024], and 300 or 1 fail the check.
     */
    public static Object newHashStorage(int i) {
        if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
            ArgumentChecks.fail("must be power of 2 between 2^1 and 2^30: " + i);
            return null;
        }
        if (i <= 256) {
            return new byte[i];
        }
        if (i <= 65536) {
            return new short[i];
        }
        return new int[i];
    }

    /**
     * Linearizes one 0..255 sRGB channel and scales it to 0..100: a linear segment at or below
     * 0.04045 and a 2.4 power curve above. Example: 128 gives 0.50196, then ((0.50196 + 0.055) /
     * 1.055)^2.4 ≈ 0.2159, so the result is about 21.59.
     */
    public static float channelToLuminance(int i) {
        float f10 = i / 255.0f;
        return 100.0f * (f10 <= 0.04045f ? f10 / 12.92f : (float) Math.pow((f10 + 0.055f) / 1.055f, 2.4000000953674316d));
    }

    /**
     * Parses str from i to i11 as an IPv6 address into 16 bytes and returns null for malformed
     * text. i13 counts the bytes written, i14 marks where "::" appeared, and i15 is where the
     * current group's text starts. "::" reserves one zero group and may appear only once.
     */
    public static final InetAddress parseIpv6(int i, int i11, String str) {
        try {
            byte[] bArr = new byte[16];
            int i13 = 0;
            int i14 = -1;
            int i15 = -1;
            while (i < i11) {
                // Sixteen bytes already filled with text remaining means there are too many
                // groups.
                if (i13 == 16) {
                    return null;
                }
                int i16 = i + 2;
                if (i16 <= i11 && StringsKt.startsWith(str, "::", i, false)) {
                    if (i14 != -1) {
                        return null;
                    }
                    i13 += 2;
                    i14 = i13;
                    if (i16 == i11) {
                        break;
                    }
                    i15 = i16;
                } else {
                    // A single ':' separator is only valid after the first group. A leading lone
                    // ':' skips this branch and then fails below as an empty group.
                    if (i13 != 0) {
                        if (!StringsKt.startsWith(str, ":", i, false)) {
                            if (StringsKt.startsWith(str, ".", i, false)) {
                                // embedded IPv4 suffix, written over the last group that was read
                                int i17 = i13 - 2;
                                int i18 = i17;
                                int i20;
                                for (; i15 < i11; i15 = i20) {
                                    if (i18 == 16) {
                                        return null;
                                    }
                                    if (i18 != i17) {
                                        if (str.charAt(i15) != '.') {
                                            return null;
                                        }
                                        i15++;
                                    }
                                    int i19 = 0;
                                    for (i20 = i15; i20 < i11; i20++) {
                                        char cCharAt = str.charAt(i20);
                                        if (kotlin.jvm.internal.Intrinsics.compare(cCharAt, 48) < 0 || kotlin.jvm.internal.Intrinsics.compare(cCharAt, 57) > 0) {
                                            break;
                                        }
                                        // A digit after a leading 0 is rejected, so "01" fails; a
                                        // lone "0" is allowed. Each octet must also stay at or
                                        // below 255.
                                        if (i19 == 0 && i15 != i20) {
                                            return null;
                                        }
                                        i19 = i19 * 10 + cCharAt - 48;
                                        if (i19 > 255) {
                                            return null;
                                        }
                                    }
                                    if (i20 - i15 == 0) {
                                        return null;
                                    }
                                    bArr[i18] = (byte) i19;
                                    i18++;
                                }
                                if (i18 == i13 + 2) {
                                    i13 += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        i++;
                    }
                    i15 = i;
                }
                int i22 = 0;
                for (i = i15; i < i11; i++) {
                    int iR = HexDigits.valueOf(str.charAt(i));
                    if (iR == -1) {
                        break;
                    }
                    i22 = (i22 << 4) + iR;
                }
                int i12 = i - i15;
                // A group needs one to four hex digits, so "12345" or an empty group returns null.
                if (i12 == 0 || i12 > 4) {
                    return null;
                }
                int i23 = i13 + 1;
                bArr[i13] = (byte) ((i22 >>> 8) & 255);
                i13 += 2;
                bArr[i23] = (byte) (i22 & 255);
            }
            // A short address is only valid with "::". The bytes after the marker move to the end
            // and the gap is zero-filled. In the example above, bytes 2..7 move to 10..15 and
            // bytes 2..9 become zero.
            if (i13 != 16) {
                if (i14 == -1) {
                    return null;
                }
                int i24 = i13 - i14;
                System.arraycopy(bArr, i14, bArr, 16 - i24, i24);
                Arrays.fill(bArr, i14, (16 - i13) + i14, (byte) 0);
            }
            // getByAddress declares the checked UnknownHostException; the catch below rethrows
            // anything unchecked through sneakyRethrow.
            return InetAddress.getByAddress(bArr);
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * The cast to the erased type T is not checked, so any Throwable, checked ones included, is
     * thrown without being declared. Its return type lets callers write "throw sneakyRethrow(t)"
     * so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }

    public abstract boolean casListeners(FutureState asyncState, FutureListener listener, FutureListener listener2);

    public abstract boolean casWaiters(FutureState asyncState, FutureWaiter waiterNode, FutureWaiter waiterNode2);

    public abstract boolean casValue(FutureState asyncState, Object obj, Object obj2);

    /**
     * A non-positive delay returns Unit without suspending. Otherwise a cancellable continuation
     * is scheduled on the context's DelayElement, or DefaultDelay. The result is
     * COROUTINE_SUSPENDED when the caller must suspend, and Unit when it was already resumed.
     */
    public static final Object delay(long j, CallerContinuation continuation) {
        if (j <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationWithContext cancellableContinuation = new CancellableContinuationWithContext(1, IntrinsicsKt.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Long.MAX_VALUE is never scheduled, so the continuation waits until something else
        // resumes or cancels it.
        if (j < Long.MAX_VALUE) {
            getDispatcherOrDefault(cancellableContinuation.contextHolder).scheduleResumeAfterDelay(j, cancellableContinuation);
        }
        Object result = cancellableContinuation.getResult();
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Falls back to DefaultDelay.INSTANCE when the context holds no DelayElement under that key.
     */
    public static final DelayElement getDispatcherOrDefault(CoroutineContextHolder coroutineContextHolder) {
        ContextElement contextElement = coroutineContextHolder.get(ContinuationInterceptor.Key);
        if (!(contextElement instanceof DelayElement)) {
            contextElement = null;
        }
        DelayElement coroutineDispatcher = (DelayElement) contextElement;
        return coroutineDispatcher == null ? DefaultDelay.INSTANCE : coroutineDispatcher;
    }

    /**
     * An existing continuation is reused only when its resetStateReusable() check passes.
     * Otherwise a new one is built, with 2 for a DispatchedContinuationWrapper and 1 for other types.
     */
    public static final CancellableContinuationWithContext getOrCreateCancellable(ContinuationBase continuationBase) {
        if (continuationBase instanceof DispatchedContinuationWrapper) {
            CancellableContinuationWithContext reusableContinuation = ((DispatchedContinuationWrapper) continuationBase).claimReusableCancellableContinuation();
            if (reusableContinuation != null) {
                if (!reusableContinuation.resetStateReusable()) {
                    reusableContinuation = null;
                }
                if (reusableContinuation != null) {
                    return reusableContinuation;
                }
            }
            return new CancellableContinuationWithContext(2, continuationBase);
        }
        return new CancellableContinuationWithContext(1, continuationBase);
    }
}
