// Stand-in for kotlinx-coroutines' dispatched continuation, checked by NotificationHelper2.getOrCreateCancellable; wraps the real one, which keeps the reusable cancellable continuation.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.DispatchedContinuation;

public final class it0 implements qa0 {
    final DispatchedContinuation<Object> dispatched;

    public it0(CoroutineDispatcher dispatcher, Continuation<Object> continuation) {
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
    public e00 l() {
        CancellableContinuationImpl<Object> claimed = dispatched.claimReusableCancellableContinuation$kotlinx_coroutines_core();
        return claimed instanceof e00 ? (e00) claimed : null;
    }
}
