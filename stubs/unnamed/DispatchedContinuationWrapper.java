// Stand-in for kotlinx-coroutines' dispatched continuation, checked by NotificationHelper2.getOrCreateCancellable; wraps the real one, which keeps the reusable cancellable continuation.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.DispatchedContinuation;

public final class DispatchedContinuationWrapper implements ContinuationBase {
    final DispatchedContinuation<Object> dispatched;

    public DispatchedContinuationWrapper(CoroutineDispatcher dispatcher, Continuation<Object> continuation) {
        this.dispatched = new DispatchedContinuation<>(dispatcher, continuation);
    }

    @Override
    public CoroutineContext getContext() {
        return dispatched.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        dispatched.resumeWith(result);
    }

    /** Claims the continuation left for reuse, or null when there is none. */
    public CancellableContinuationWithContext claimReusableCancellableContinuation() {
        CancellableContinuationImpl<Object> claimed = dispatched.claimReusableCancellableContinuation$kotlinx_coroutines_core();
        return claimed instanceof CancellableContinuationWithContext ? (CancellableContinuationWithContext) claimed : null;
    }
}
