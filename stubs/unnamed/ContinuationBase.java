// Stand-in for the continuation passed to NotificationHelper2.getOrCreateCancellable; DispatchedContinuationWrapper is the dispatched kind.
package unnamed;

import kotlin.coroutines.Continuation;

public interface ContinuationBase extends Continuation<Object> {
}
