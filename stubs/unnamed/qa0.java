// Stand-in for the continuation passed to NotificationHelper2.getOrCreateCancellable; it0 is the dispatched kind.
package unnamed;

import kotlin.coroutines.Continuation;

public interface qa0 extends Continuation<Object> {
}
