/*
 * Runs one of four storage actions on a StorageModule, chosen by kind: 0 and 1 return file URIs of
 * the primary and secondary directories with a trailing slash, 2 prepares both directories, and
 * any other kind cancels the module's coroutine scope.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import kotlin.Unit;

public final class StorageTaskAction implements kotlin.jvm.functions.Function0 {

  public final int kind;
  public final StorageModule owner;

  public StorageTaskAction(StorageModule owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    final int kind = this.kind;
    final StorageModule owner = this.owner;
    switch (kind) {

      case 0:
        return Uri.fromFile(owner.paths().primaryDirectory()) + "/";

      case 1:
        return Uri.fromFile(owner.paths().secondaryDirectory()) + "/";

      case 2:
        try {
          // A failure on the primary directory skips the secondary one; the exception is printed,
          // not rethrown.
          StorageModule.prepareDirectory(owner, owner.paths().primaryDirectory());
          StorageModule.prepareDirectory(owner, owner.paths().secondaryDirectory());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return Unit.INSTANCE;

      default:
        try {
          // cancel throws IllegalStateException when the scope holds no Job; that case is logged
          // instead of propagated.
          kotlinx.coroutines.CoroutineScopeKt.cancel(owner.scope, new ScopeCancellation(1));
        } catch (IllegalStateException e) {
          Log.e(StorageLog.TAG, "The scope does not have a job in it");
        }
        return Unit.INSTANCE;
    }
  }
}
