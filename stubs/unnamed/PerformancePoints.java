// Stand-in for a bundled media library's performance-point helpers, called by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import android.media.MediaCodecInfo;

public final class PerformancePoints {
    private PerformancePoints() {
    }

    /** The library's API 29 gate before building a performance point; there is nothing to do here. */
    public static void requireApi29() {
    }

    /** The point H.264 decoders are required to cover: 1280x720 at 60 frames per second. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint h264At720p60() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
