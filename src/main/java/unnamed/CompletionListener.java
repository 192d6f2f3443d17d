/*
 * When the media player reaches the end of its source, it asks the adhan service to stop with the
 * reason "completed".
 */
package unnamed;

import android.media.MediaPlayer;

import com.pellaren.prayeralarm.AdhanService;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AdhanService service;

    public CompletionListener(AdhanService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        service.stopAdhan("completed");
    }
}
