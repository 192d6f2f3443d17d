// Stand-in for kotlinx-coroutines' cancellable continuation, made by NotificationHelper2.delay and getOrCreateCancellable; the real one does the work, s holds its context.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class e00 extends CancellableContinuationImpl<Object> {
    public final rb0 s;

    /** resumeMode 1 is cancellable, 2 cancellable and reusable (for an it0). */
    public e00(int resumeMode, Continuation<Object> delegate) {
        super(delegate instanceof it0 ? ((it0) delegate).dispatched : delegate, resumeMode);
        this.s = new rb0(getContext());
    }

    public void u() {
        initCancellability();
    }

    /** The result, or the suspension marker while it is not there yet. */
    public Object s() {
        return getResult();
    }

    /** Makes a completed reusable continuation active again; false when it cannot be reused. */
    public boolean C() {
        return resetStateReusable();
    }
}
