// Stand-in for kotlinx-coroutines' cancellable continuation, made by NotificationHelper2.delay and getOrCreateCancellable; the real one does the work, contextHolder holds its context.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableContinuationWithContext extends CancellableContinuationImpl<Object> {
    public final CoroutineContextHolder contextHolder;

    /** resumeMode 1 is cancellable, 2 cancellable and reusable (for a DispatchedContinuationWrapper). */
    public CancellableContinuationWithContext(int resumeMode, Continuation<Object> delegate) {
        super(delegate instanceof DispatchedContinuationWrapper ? ((DispatchedContinuationWrapper) delegate).dispatched : delegate, resumeMode);
        this.contextHolder = new CoroutineContextHolder(getContext());
    }
}
