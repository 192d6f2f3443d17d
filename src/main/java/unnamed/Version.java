/*
 * Three-part version number with value equality, hashing and a dotted string form.
 */
package unnamed;

public final class Version {

  public final int minor;
  public final int patch;
  public final int major;

  /**
   * The constructor takes major first, although the fields are declared in minor, patch, major
   * order.
   */
  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Version)) return false;
    Version other = (Version) obj;
    if (this.major != other.major) return false;
    if (this.minor != other.minor) return false;
    return this.patch == other.patch;
  }

  @Override
  public final int hashCode() {
    // Integer.hashCode is the value itself, so Version(1, 4, 2) hashes to (1 × 31 + 4) × 31 + 2 =
    // 1087.
    int result = Integer.hashCode(this.major);
    result = result * 31 + this.minor;
    return result * 31 + Integer.hashCode(this.patch);
  }

  @Override
  public final String toString() {
    // Version(1, 4, 2) prints as 1.4.2.
    return this.major + "." + this.minor + "." + this.patch;
  }
}
