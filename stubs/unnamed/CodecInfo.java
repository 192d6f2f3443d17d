// Stand-in for a bundled media library's decoder description, listed for NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecInfo {
    public final MediaCodecInfo.CodecCapabilities capabilities;

    CodecInfo(MediaCodecInfo.CodecCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
