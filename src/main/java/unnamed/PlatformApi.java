/*
 * Static pass-throughs to Android platform calls used by an audio and alarm service. The methods
 * register a non-exported receiver, create or fetch an audio notification channel, and build and
 * abandon audio focus requests. Others create a single vibration waveform, start a foreground
 * service, set a configuration's color mode and clip a canvas. Audio focus builder helpers are
 * meant to be applied to one builder before build(), and the built request must later be passed
 * back to abandonAudioFocusRequest.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

import com.pellaren.prayeralarm.AdhanService;

public abstract class PlatformApi {

    /**
     * With Context.RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to
     * this receiver.
     */
    public static void registerReceiverNotExported(AdhanService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createExpoAudioChannel() {
        // The id and the display name are both "expo_audio_channel"; low importance means it shows
        // without sound or heads-up.
        return new NotificationChannel(
                "expo_audio_channel",
                "expo_audio_channel",
                NotificationManager.IMPORTANCE_LOW
        );
    }

    public static NotificationChannel getExpoAudioChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("expo_audio_channel");
    }

    public static AudioFocusRequest.Builder createDefaultAudioFocusBuilder() {
        // Requests transient focus, for a short sound after which the previous audio owner
        // resumes.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilder(int gain) {
        return new AudioFocusRequest.Builder(gain);
    }

    public static VibrationEffect createWaveform(long[] timings) {
        // A repeat index of -1 plays the timings once, without looping.
        return VibrationEffect.createWaveform(timings, -1);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground shortly after, or the system stops it.
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the public field directly; the change only matters once the configuration is
        // applied somewhere.
        configuration.colorMode = colorMode;
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void setAcceptsDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // With true, a focus request may return a delayed result, and the listener then gets the
        // gain later.
        builder.setAcceptsDelayedFocusGain(true);
    }

    public static void setAudioFocusChangeListener(AudioFocusRequest.Builder builder, AudioFocusChangeHandler expoAudioFocusChangeListener) {
        // Compiles only because AudioFocusChangeHandler is an
        // AudioManager.OnAudioFocusChangeListener.
        builder.setOnAudioFocusChangeListener(expoAudioFocusChangeListener);
    }

    public static void setAudioAttributes(AudioFocusRequest.Builder builder, AudioAttributes audioAttributes) {
        builder.setAudioAttributes(audioAttributes);
    }

    public static void abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Must receive the same request object that was used to request focus.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
