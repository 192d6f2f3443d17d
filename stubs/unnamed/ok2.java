// Stand-in for the ContinuationInterceptor context key, looked up by NotificationHelper2.getDispatcherOrDefault.
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public final class ok2 {
    public static final CoroutineContext.Key<ContinuationInterceptor> r = ContinuationInterceptor.Key;

    private ok2() {
    }
}
