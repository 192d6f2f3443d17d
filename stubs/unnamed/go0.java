// Stand-in for kotlinx-coroutines' Delay, returned by NotificationHelper2.getDispatcherOrDefault and used by delay; hands on to the real one.
package unnamed;

import kotlinx.coroutines.Delay;

public final class go0 extends pb0 {
    go0(Delay delay) {
        super(delay);
    }

    /** Resumes the continuation with Unit after timeMillis. */
    public void p(long timeMillis, e00 continuation) {
        ((Delay) element).scheduleResumeAfterDelay(timeMillis, continuation);
    }
}
