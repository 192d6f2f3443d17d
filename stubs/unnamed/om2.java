// Stand-in for a bundled media library's decoder description, listed for NotificationHelper2.getHardwareDecodingLevel: d is the decoder's capabilities.
package unnamed;

import android.media.MediaCodecInfo;

public final class om2 {
    public final MediaCodecInfo.CodecCapabilities d;

    om2(MediaCodecInfo.CodecCapabilities d) {
        this.d = d;
    }
}
