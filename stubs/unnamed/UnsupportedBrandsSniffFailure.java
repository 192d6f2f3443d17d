// Stand-in for a bundled media library's sniff failure for unsupported brands, returned by NotificationHelper2.sniff.
package unnamed;

public final class UnsupportedBrandsSniffFailure implements SniffFailure {
    public final int majorBrand;
    public final int[] compatibleBrands;

    public UnsupportedBrandsSniffFailure(int majorBrand, int[] compatibleBrands) {
        this.majorBrand = majorBrand;
        this.compatibleBrands = compatibleBrands;
    }
}
