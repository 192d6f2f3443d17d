// Stand-in for the keyed entry PredicateFunction matches: a key with the state of its task.
// Its normalized form is the key in lower case; keys are equal when their texts are.
package unnamed;

import java.util.Locale;
import java.util.concurrent.Future;

public final class EntryKey {

  public final String key;
  public final Future<?> state;

  public EntryKey(String key, Future<?> state) {
    this.key = key;
    this.state = state;
  }

  public EntryKey normalized() {
    return new EntryKey(key.toLowerCase(Locale.ROOT), state);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof EntryKey && ((EntryKey) obj).key.equals(key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }
}
