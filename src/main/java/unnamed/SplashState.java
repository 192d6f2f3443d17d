package unnamed;

import com.facebook.react.bridge.ReactMarker;

/** The splash screen stays until React Native reports that the content appeared. */
public abstract class SplashState {
    public static volatile boolean contentReady;

    public static final ReactMarker.MarkerListener markerListener = (name, tag, instanceKey) -> {
        if ("CONTENT_APPEARED".equals(name)) {
            contentReady = true;
        }
    };
}
