// Stand-in for the caller's continuation passed to NotificationHelper2.delay; resumed once the delay is over.
package unnamed;

import kotlin.coroutines.Continuation;

public interface CallerContinuation extends Continuation<Object> {
}
