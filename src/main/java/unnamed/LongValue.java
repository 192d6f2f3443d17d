/*
 * Wraps a long as a ValueHolder with value-based equality; getValue returns it boxed as a Long.
 */
package unnamed;

public final class LongValue extends ValueHolder {

  public final long value;

  public LongValue(final long value) {
    super();
    this.value = value;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof LongValue)) return false;
    final LongValue other = (LongValue) obj;
    return this.value == other.value;
  }

  @Override
  public final int hashCode() {
    // Long.hashCode folds the upper and lower 32 bits, and equal values give equal hashes as
    // equals requires.
    return Long.hashCode(this.value);
  }
}
