// Stand-in for a bundled media library's decoder lookup over android.media.MediaCodecList, called by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    /**
     * The decoders for the MIME type in the platform's order. Secure or tunneling decoders are
     * kept when asked for, and decoders requiring a feature not asked for are left out.
     */
    public static List<CodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        try {
            List<CodecInfo> decoders = new ArrayList<>();
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                        if (fits(caps, MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback, secure)
                                && fits(caps, MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback, tunneling)) {
                            decoders.add(new CodecInfo(caps));
                        }
                    }
                }
            }
            return decoders;
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
    }

    private static boolean fits(MediaCodecInfo.CodecCapabilities caps, String feature, boolean wanted) {
        return wanted ? caps.isFeatureSupported(feature) : !caps.isFeatureRequired(feature);
    }

    /**
     * Another MIME type whose decoders can also play the format, or null. (Dolby Vision would
     * need the codecs string, which Format does not hold.)
     */
    public static String getAlternativeCodecMimeType(Format format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        if ("video/mv-hevc".equals(format.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
