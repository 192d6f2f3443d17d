// Stand-in for Expo's ModuleDestroyedException, the cause StorageTaskAction cancels the module's scope with.
// The int is Kotlin's default-argument mask: bit 1 takes the default message.
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScopeCancellation extends CancellationException {

  public ScopeCancellation(int defaults) {
    super((defaults & 1) != 0 ? "Module destroyed. All coroutines are cancelled." : null);
  }
}
