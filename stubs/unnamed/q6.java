// Stand-in for a bundled media library's sniff failure for unsupported brands, returned by NotificationHelper2.sniff.
package unnamed;

public final class q6 implements vc4 {
    public final int majorBrand;
    public final int[] compatibleBrands;

    public q6(int majorBrand, int[] compatibleBrands) {
        this.majorBrand = majorBrand;
        this.compatibleBrands = compatibleBrands;
    }
}
