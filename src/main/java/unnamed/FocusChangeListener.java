package unnamed;

import android.media.AudioManager;

import com.pellaren.prayeralarm.AdhanService;

/** Losing audio focus (a call, another player) stops the adhan; a request to duck does not. */
public final class FocusChangeListener implements AudioFocusChangeHandler {
    public final int kind;
    public final AdhanService service;

    public FocusChangeListener(int kind, AdhanService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange < 0 && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && !service.idle) {
            service.stopAdhan("focus_lost:" + focusChange);
        }
    }
}
