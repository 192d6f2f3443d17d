/*
 * Plays a prayer-time audio clip in a foreground service and tears it down again. onStartCommand
 * either handles the stop action or parses the event JSON and posts the ongoing notification. It
 * then checks quiet hours, calls and silent mode, requests audio focus, and starts a MediaPlayer
 * with a six-minute timeout and key controls. Skips, errors, key presses, user stops and destroy
 * all end in stopAdhan, which releases each resource, records the reason, posts the follow-up
 * notification and reports to the static callback. The idle flag guards both paths so only one
 * event plays at a time.
 */
package com.pellaren.prayeralarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.pellaren.namaz.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.AdhanEvents;
import unnamed.AlarmStore;
import unnamed.AndroidUtils;
import unnamed.CompletionListener;
import unnamed.ContextSupplier;
import unnamed.ErrorListener;
import unnamed.FocusChangeListener;
import unnamed.LazyValue;
import unnamed.LocalizedText;
import unnamed.MediaSessionCallback;
import unnamed.NotificationApi31;
import unnamed.NotificationHelper;
import unnamed.NotificationHelper2;
import unnamed.PlanJson;
import unnamed.PlatformApi;
import unnamed.PluginCallHandler;
import unnamed.PrayerNotification;
import unnamed.RemoteVolumeProvider;
import unnamed.ScreenReceiver;
import unnamed.ServiceApi29;
import unnamed.TimeoutRunnable;

public final class AdhanService extends Service {
  /**
   * Action of the stop intent used by both the notification's stop button and its delete intent,
   * so dismissing the notification also stops playback.
   */
  private static final String ACTION_STOP = "com.pellaren.prayeralarm.STOP";
  public static final String TAG = "AdhanService";
  /**
   * Playback cap in milliseconds: 360000 ms is six minutes, the delay given to timeoutRunnable
   * once playback starts.
   */
  private static final long MAX_PLAY_MS = 360000;

  // Su an calan ezanin olay kimligi; calan yoksa null.
  public static volatile String currentEventId;
  // Calma durumunu JS tarafina ileten geri cagirim; ayarli degilse null.
  public static volatile PluginCallHandler eventCallback;

  public MediaPlayer player;
  public AudioFocusRequest focusRequest;
  public PrayerNotification event;
  public MediaSession mediaSession;
  public PowerManager.WakeLock wakeLock;
  public boolean receiverRegistered;
  public long playbackStartedAt;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public float volume = 1.0F;
  /**
   * True while nothing plays. onStartCommand clears it when it takes an event and stopAdhan sets
   * it back, while stopByKey, onDestroy and the stop action check it to avoid a second stop or
   * playback.
   */
  public boolean idle = true;
  public final TimeoutRunnable timeoutRunnable = new TimeoutRunnable(0, this);
  public final ScreenReceiver screenReceiver = new ScreenReceiver(0, this);
  public final LazyValue audioManager = new LazyValue(
    new ContextSupplier(0, this)
  );
  public final FocusChangeListener focusListener = new FocusChangeListener(
    0,
    this
  );

  public AdhanService() {
  }

  /**
   * Key presses are ignored when idle; otherwise the key is appended to the reason, so a key "x"
   * stops with "stopped_by_key:x".
   */
  public static final void stopByKey(AdhanService service, String key) {
    if (service.idle) {
      return;
    }
    service.stopAdhan("stopped_by_key:".concat(key));
  }

  /**
   * Sends playing, eventId and result as a three-entry map to the JS callback. With no callback
   * set nothing happens, and any exception is swallowed so reporting cannot break start or stop.
   */
  public static void notifyEvent(String eventId, String result, boolean playing) {
    try {
      PluginCallHandler callback = eventCallback;
      if (callback != null) {
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>("playing", playing);
        pairs[1] = new Pair<>("eventId", eventId);
        pairs[2] = new Pair<>("result", result);
        callback.invoke(MapsKt.mapOf(pairs));
      }
    } catch (Exception ignored) {}
  }

  // Medya tuslari, ekran acma/kapama ve uyanik tutma ile ezani tusla durdurmayi kurar.
  public final void setupKeyControls() {
    // Each of the three setup steps below has its own try, so a failing step is only logged to the
    // diagnostics and the others still run.
    playbackStartedAt = SystemClock.elapsedRealtime();
    try {
      MediaSession session = new MediaSession(this, "PellaRenAdhan");
      session.setCallback(new MediaSessionCallback(0, this), handler);
      // Remote playback sends volume key presses to RemoteVolumeProvider instead of changing a
      // system stream volume.
      session.setPlaybackToRemote(new RemoteVolumeProvider(this));
      // 515 is ACTION_STOP | ACTION_PAUSE | ACTION_PLAY_PAUSE (1 + 2 + 512) and state 3 is
      // STATE_PLAYING, so the session reports itself as playing and can receive those media
      // buttons.
      session.setPlaybackState(
        new PlaybackState.Builder().setActions(515L).setState(3, 0L, 1.0F).build()
      );
      session.setActive(true);
      mediaSession = session;
    } catch (Exception e) {
      new AlarmStore(this).appendDiagnostic(
        "key stop: media session failed ".concat(e.getClass().getSimpleName())
      );
    }
    try {
      // Level 6 is SCREEN_DIM_WAKE_LOCK. Without reference counting, a single release in stopAdhan
      // frees it, and the 370000 ms timeout outlasts the 360000 ms play cap by ten seconds.
      PowerManager.WakeLock lock = getSystemService(PowerManager.class).newWakeLock(6, "PellaRen:adhanKeys");
      lock.setReferenceCounted(false);
      lock.acquire(370000L);
      wakeLock = lock;
    } catch (Exception e) {
      new AlarmStore(this).appendDiagnostic(
        "key stop: screen lock failed ".concat(e.getClass().getSimpleName())
      );
    }
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.SCREEN_OFF");
      filter.addAction("android.intent.action.SCREEN_ON");
      if (Build.VERSION.SDK_INT >= 33) {
        PlatformApi.registerReceiverNotExported(this, screenReceiver, filter);
      } else {
        registerReceiver(screenReceiver, filter);
      }
      receiverRegistered = true;
    } catch (Exception e) {
      new AlarmStore(this).appendDiagnostic(
        "key stop: screen receiver failed ".concat(e.getClass().getSimpleName())
      );
    }
  }

  public final void stopAdhan(String reason) {
    // Already idle with no player means there is nothing to tear down, so repeated or late calls
    // only stop the service.
    if (idle && player == null) {
      stopSelf();
      return;
    }
    // Set first so the idle checks in stopByKey, onDestroy and onStartCommand see the stop while
    // teardown is still running.
    idle = true;
    handler.removeCallbacks(timeoutRunnable);
    if (receiverRegistered) {
      try {
        unregisterReceiver(screenReceiver);
      } catch (Exception ignored) {}
      receiverRegistered = false;
    }
    MediaSession session = mediaSession;
    if (session != null) {
      try {
        session.setActive(false);
        session.release();
      } catch (Exception ignored) {}
    }
    mediaSession = null;
    PowerManager.WakeLock lock = wakeLock;
    if (lock != null) {
      try {
        if (lock.isHeld()) {
          lock.release();
        }
      } catch (Exception ignored) {}
    }
    wakeLock = null;
    MediaPlayer mediaPlayer = player;
    if (mediaPlayer != null) {
      try {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
      } catch (Exception ignored) {}
      // release sits outside the try, so the player is released even when isPlaying or stop
      // throws.
      mediaPlayer.release();
    }
    player = null;
    // Focus is abandoned the same way it was requested: by the stored request on API 26 and up,
    // and by the listener below that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioFocusRequest request = focusRequest;
      if (request != null) {
        PlatformApi.abandonAudioFocusRequest(getAudioManager(), request);
      }
    } else {
      getAudioManager().abandonAudioFocus(focusListener);
    }
    focusRequest = null;
    PrayerNotification current = event;
    AlarmStore store = new AlarmStore(this);
    if (current != null) {
      store.saveLastPlayback(current.id, reason);
      store.appendDiagnostic("adhan " + current.prayer + " " + reason);
      // Only adhan events get a follow-up notification, and reasons starting with skipped, focus
      // or error count as not played. For example, "stopped_by_user" passes true, while
      // "skipped_in_call" outside quiet hours passes false. An error outside quiet hours takes the
      // sound notification instead.
      if (current.kind.equals("adhan")) {
        boolean notPlayed =
          StringsKt.startsWith(reason, "skipped", false) ||
          StringsKt.startsWith(reason, "focus", false) ||
          StringsKt.startsWith(reason, "error", false);
        if (StringsKt.startsWith(reason, "error", false) && !current.inQuietHours) {
          NotificationHelper2.notifyWithSound(this, current);
        } else {
          NotificationHelper2.notifyPrayerEvent(this, current, !notPlayed || current.inQuietHours);
        }
      }
      // Other kinds, such as previews, clear notification 7002 instead.
      if (!current.kind.equals("adhan")) {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
          notificationManager.cancel(7002);
        }
      }
      notifyEvent(current.id, reason, false);
    }
    event = null;
    currentEventId = null;
    stopForeground(STOP_FOREGROUND_REMOVE);
    stopSelf();
  }

  public final AudioManager getAudioManager() {
    return (AudioManager) audioManager.getValue();
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final void onDestroy() {
    if (!idle)
      stopAdhan("destroyed");
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent or null action never matches, so only an explicit stop intent takes this
    // branch; it stops any playback, or just ends an idle service.
    if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, ACTION_STOP)) {
      if (!idle)
        stopAdhan("stopped_by_user");
      else
        stopSelf();
      return START_NOT_STICKY;
    }
    // A parse failure, a missing extra or a null intent leaves event null and falls through to the
    // unreadable case.
    PrayerNotification event = null;
    try {
      String eventJson = intent != null
        ? intent.getStringExtra("event")
        : null;
      if (eventJson != null) {
        event =
          PlanJson.parseEntry(
            new JSONObject(eventJson)
          );
      }
    } catch (Exception ignored) {}
    if (event == null) {
      new AlarmStore(this).appendDiagnostic(
        "adhan service: unreadable event, stopping"
      );
      // When idle, the service enters the foreground with a stub notification on the silent
      // channel and removes it at once before stopping. When an event is already playing, the bad
      // start is only logged and playback continues.
      if (idle) {
        Notification.Builder stubBuilder =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? NotificationHelper.createNotificationBuilder(
                this,
                "ezv_sessiz"
              )
            : new Notification.Builder(this);
        Notification stub = stubBuilder
          .setSmallIcon(R.drawable.ic_ezv_notify)
          .setContentTitle(
            LocalizedText.getText(this, "native.chAdhan")
          )
          .build();
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceApi29.startForeground(this, stub);
          } else {
            startForeground(7001, stub);
          }
        } catch (Exception ignored) {}
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
      }
      return START_NOT_STICKY;
    }
    Intent stopIntent = new Intent(this, AdhanService.class);
    stopIntent.setAction(ACTION_STOP);
    PendingIntent stopPi =
      PendingIntent.getService(
        this,
        2,
        stopIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
      );
    NotificationHelper2.createNotificationChannels(
      this
    );
    Notification.Builder b = NotificationHelper2.createChannelBuilder(
      this,
      "ezv_adhan"
    ).setSmallIcon(R.drawable.ic_ezv_notify);
    Icon largeIcon = Icon.createWithResource(
      this,
      R.drawable.ic_ezv_large
    );
    b = b.setLargeIcon(largeIcon)
      .setContentTitle(event.title)
      .setContentText(event.body)
      .setOngoing(true)
      .setShowWhen(true)
      .setWhen(event.time)
      .setCategory("alarm")
      .setVisibility(Notification.VISIBILITY_PUBLIC)
      .setColor(-16041162)
      .setSubText(
        LocalizedText.getText(this, "native.pressAnyKey")
      )
      .addAction(
        new Notification.Action.Builder(
          null,
          LocalizedText.getText(this, "native.stopAdhan"),
          stopPi
        )
          .build()
      )
      .setDeleteIntent(stopPi);
    // Tap'te uygulamayı aç.
    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
    PendingIntent contentPi = null;
    if (launch != null) {
      launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      contentPi =
        PendingIntent.getActivity(this, 1, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    if (contentPi != null)
      b.setContentIntent(contentPi);
    if (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    ) NotificationApi31.configure(
          b
        );
    b.setGroup("ezv_events");
    Notification notification = b.build();
    // Foreground is entered before the already-playing check, so every start with a readable event
    // calls startForeground, even one that is then skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      ServiceApi29.startForeground(this, notification);
    } else {
      startForeground(7001, notification);
    }
    // A second event while one plays is only logged; the current event, its state and its playback
    // are kept.
    if (!idle) {
      new AlarmStore(this).appendDiagnostic(
        "adhan already playing, skipped ".concat(event.id)
      );
      return START_NOT_STICKY;
    }
    // State is claimed before the skip checks, so a skipped event also goes through stopAdhan and
    // has its reason recorded and reported.
    idle = false;
    this.event = event;
    currentEventId = event.id;
    NotificationHelper2.cancelOldNotifications(this, 0);
    NotificationHelper2.postGroupSummary(this, "ezv_adhan", event, 0L);
    AdhanEvents.shared.onAdhanStarted(this);
    String skip = null;
    // Önizlemede sessiz saat, arama ve sessiz mod kontrolleri atlanır.
    if (event.kind.equals("preview")) ;
    else if (event.inQuietHours) skip = "skipped_quiet_hours";
    else {
      AudioManager am =
        getAudioManager();
      int mode =
        am.getMode();
      // Ringing, in-call and communication audio modes all skip the adhan.
      if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION) skip =
        "skipped_in_call";
      else if (event.respectSilentMode) {
        // planSchema is read from device-protected storage under AlarmStore.lock. The silent-mode
        // check applies only from schema 3, so with schema 2 the adhan plays even when the ringer
        // is on vibrate or silent.
        SharedPreferences prefs = createDeviceProtectedStorageContext()
          .getSharedPreferences("ezv_alarm_store", 0);
        int planSchema;
        synchronized (AlarmStore.lock) {
          planSchema = prefs.getInt("planSchema", 0);
        }
        if (
          planSchema >= 3 &&
          getAudioManager().getRingerMode() !=
          AudioManager.RINGER_MODE_NORMAL
        ) skip =
          "skipped_silent_mode";
      }
    }
    if (skip != null) {
      stopAdhan(skip);
      return START_NOT_STICKY;
    }
    Handler h = handler;
    FocusChangeListener listener = focusListener;
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_ALARM)
      .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
      .build();
    int focusGranted;
    if (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    ) {
      // The request is kept in a field so stopAdhan can abandon the same request later.
      AudioFocusRequest focusRequest = PlatformApi.createDefaultAudioFocusBuilder()
        .setAudioAttributes(audioAttributes)
        .setOnAudioFocusChangeListener(
          listener,
          h
        )
        .build();
      this.focusRequest = focusRequest;
      focusGranted =
        getAudioManager().requestAudioFocus(focusRequest);
    } else focusGranted =
      getAudioManager().requestAudioFocus(
        listener,
        AudioManager.STREAM_ALARM,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
      );
    // A denied focus request is only logged, and playback continues regardless.
    if (focusGranted != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) new AlarmStore(
      this
    ).appendDiagnostic(
        "audio focus not granted (" + focusGranted + "), playing anyway"
      );
    String audioKey = event.soundKey;
    String eventId = event.id;
    Uri audioUri =
      AndroidUtils.resolveRawUri(this, audioKey);
    // Falls back to the ezan_klasik sound when the event's key resolves to no resource. If that
    // also fails, the stop reason starts with error, which stopAdhan treats as not played.
    if (audioUri == null) audioUri =
      AndroidUtils.resolveRawUri(this, "ezan_klasik");
    if (audioUri == null) stopAdhan("error:missing_audio");
    else {
      // Volume is clamped to 0.05..1.0, so 0.0 plays at 0.05 and 1.5 at 1.0.
      volume =
        RangesKt.coerceIn((float) event.volume, 0.05F, 1.0F);
      try {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before setup so that, if any call below throws, stopAdhan finds and releases
        // this player.
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(audioAttributes);
        mediaPlayer.setWakeMode(
          getApplicationContext(),
          PowerManager.PARTIAL_WAKE_LOCK
        );
        mediaPlayer.setDataSource(this, audioUri);
        float v = volume;
        mediaPlayer.setVolume(v, v);
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        mediaPlayer.prepare();
        mediaPlayer.start();
        if (
          event.vibrate &&
          !event.kind.equals("preview")
        ) {
          Vibrator vibrator =
            getSystemService(
              Vibrator.class
            );
          if (vibrator != null && vibrator.hasVibrator()) {
            // Pattern: no delay, vibrate 400 ms, pause 250 ms, vibrate 400 ms; on the older call,
            // -1 means no repeat.
            long[] pattern = new long[]{
              0L,
              400L,
              250L,
              400L
            };
            if (
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ) {
              VibrationEffect waveform =
                PlatformApi.createWaveform(pattern);
              vibrator.vibrate(waveform);
            } else vibrator.vibrate(pattern, -1);
          }
        }
        // The timeout, key controls, playing record and callback come after start, so they only
        // happen once playback has begun.
        h.postDelayed(timeoutRunnable, MAX_PLAY_MS);
        setupKeyControls();
        new AlarmStore(this).saveLastPlayback(eventId, "playing");
        notifyEvent(eventId, "playing", true);
      } catch (Exception e) {
        stopAdhan(
          "error:".concat(e.getClass().getSimpleName())
        );
      }
    }
    // Every path returns START_NOT_STICKY, so the system does not recreate the service after
    // killing it.
    return START_NOT_STICKY;
  }
}
