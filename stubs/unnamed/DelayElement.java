// Stand-in for kotlinx-coroutines' Delay, returned by NotificationHelper2.getDispatcherOrDefault and used by delay; hands on to the real one.
package unnamed;

import kotlinx.coroutines.Delay;

public final class DelayElement extends ContextElement {
    DelayElement(Delay delay) {
        super(delay);
    }

    /** Resumes the continuation with Unit after timeMillis. */
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuationWithContext continuation) {
        ((Delay) element).scheduleResumeAfterDelay(timeMillis, continuation);
    }
}
