/*
 * Stops the adhan on a player error, with what and extra in the reason, for example
 * "error:1/-1004".
 */
package unnamed;

import android.media.MediaPlayer;

import com.pellaren.prayeralarm.AdhanService;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AdhanService service;

    public ErrorListener(AdhanService service) {
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        service.stopAdhan("error:" + what + "/" + extra);
        // Returning true marks the error as handled, so the player does not then call its
        // completion listener.
        return true;
    }
}
