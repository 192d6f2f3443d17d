/*
 * Function object whose behaviour depends on kind: 0 applies the input visitor to the stored key,
 * and any other kind tests whether an input entry is live and normalizes to that key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PredicateFunction implements Function1 {

  public final int kind;
  public final EntryKey key;

  public PredicateFunction(EntryKey key, int kind) {
    this.kind = kind;
    this.key = key;
  }

  @Override
  public final Object invoke(final Object input) {
    int kind = this.kind;
    EntryKey key = this.key;
    switch (kind) {
      case 0: {
        KeyVisitor visitor = (KeyVisitor) input;
        return visitor.visit(key);
      }
      default: {
        EntryKey entry = (EntryKey) input;
        // A cancelled entry never matches, even when its normalized key equals the stored one.
        return !entry.state.isCancelled() && entry.normalized().equals(key);
      }
    }
  }
}
