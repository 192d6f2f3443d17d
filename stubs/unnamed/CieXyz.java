// Stand-in for a bundled colour library's CIE XYZ to sRGB conversion, called by NotificationHelper2.lStarToArgb.
package unnamed;

public final class CieXyz {
    private CieXyz() {
    }

    /** XYZ on a 0..100 scale (D65) to an opaque ARGB colour. */
    public static int toArgb(double x, double y, double z) {
        int r = toChannel((x * 3.2406 + y * -1.5372 + z * -0.4986) / 100);
        int g = toChannel((x * -0.9689 + y * 1.8758 + z * 0.0415) / 100);
        int b = toChannel((x * 0.0557 + y * -0.2040 + z * 1.0570) / 100);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int toChannel(double linear) {
        double encoded = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1 / 2.4) - 0.055 : 12.92 * linear;
        return (int) Math.max(0, Math.min(255, Math.round(encoded * 255)));
    }
}
