/*
 * Immutable record of a file-watch event: the changed path, raw flag bits and whether the path is
 * a directory, with field-by-field equality and hashing.
 */
package unnamed;

public final class MergedEvent {

  public final String changedPath;
  public final int flags;
  public final boolean isDirectory;

  public MergedEvent(String changedPath, int flags, boolean isDirectory) {
    this.changedPath = changedPath;
    this.flags = flags;
    this.isDirectory = isDirectory;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof MergedEvent)) return false;
    MergedEvent other = (MergedEvent) obj;
    // areEqual treats two null paths as equal, consistent with hashCode mapping a null path to 0.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.changedPath, other.changedPath)) return false;
    if (this.flags != other.flags) return false;
    return this.isDirectory == other.isDirectory;
  }

  @Override
  public final int hashCode() {
    String path = this.changedPath;
    int result = path == null ? 0 : path.hashCode();
    // Combines path, flags and directory flag with the usual multiplier 31, so equal events hash
    // alike.
    result = result * 31 + this.flags;
    return result * 31 + Boolean.hashCode(this.isDirectory);
  }

  @Override
  public final String toString() {
    // Flags are printed wrapped as WatchEventFlags(rawValue=...) even though they are stored as a
    // plain int.
    return "MergedEvent(changedPath=" + this.changedPath + ", flags=" + "WatchEventFlags(rawValue=" + this.flags + ")" + ", isDirectory=" + this.isDirectory + ")";
  }
}
