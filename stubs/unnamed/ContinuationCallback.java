// Stand-in for the caller's continuation passed to NotificationHelper2.invokeBlock, which only checks it is there.
package unnamed;

import kotlin.coroutines.Continuation;

public interface ContinuationCallback extends Continuation<Object> {
}
