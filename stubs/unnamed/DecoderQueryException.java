// Stand-in for a bundled media library's decoder query failure, caught by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

public final class DecoderQueryException extends Exception {
    DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
