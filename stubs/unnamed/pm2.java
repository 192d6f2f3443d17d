// Stand-in for a bundled media library's performance-point helpers, called by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import android.media.MediaCodecInfo;

public final class pm2 {
    private pm2() {
    }

    /** The library's API 29 gate before building a performance point; there is nothing to do here. */
    public static void n() {
    }

    /** The point H.264 decoders are required to cover: 1280x720 at 60 frames per second. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint i() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
