/*
 * Sends the media session's button, pause and stop callbacks to AdhanService.stopByKey, each with
 * a reason that names what triggered it.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import com.pellaren.prayeralarm.AdhanService;

/** Any media button stops the adhan. */
public final class MediaSessionCallback extends MediaSession.Callback {
    public final int kind;
    public final AdhanService service;

    public MediaSessionCallback(int kind, AdhanService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        // When the intent has no key event the reason is "media:?"; otherwise it is the key-code
        // name, for example "media:KEYCODE_MEDIA_PLAY_PAUSE".
        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        AdhanService.stopByKey(service, "media:" + (event == null ? "?" : KeyEvent.keyCodeToString(event.getKeyCode())));
        // Returning true consumes the button, so the session does not also pass it on to onPause
        // or the other transport callbacks.
        return true;
    }

    @Override
    public final void onPause() {
        AdhanService.stopByKey(service, "media:pause");
    }

    @Override
    public final void onStop() {
        AdhanService.stopByKey(service, "media:stop");
    }
}
