package unnamed;

import android.media.AudioManager;

/** An audio-focus listener. */
public interface AudioFocusChangeHandler extends AudioManager.OnAudioFocusChangeListener {
}
