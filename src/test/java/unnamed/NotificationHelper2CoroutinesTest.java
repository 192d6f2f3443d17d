/*
 * Drives NotificationHelper2's coroutine helpers from Java by handing them Cont, a hand-built
 * continuation, in place of a suspended Kotlin caller. Each test checks what the helper returns at
 * once: COROUTINE_SUSPENDED means a result will come later, and Unit means it finished on the
 * spot. The test then waits on Cont's latch to learn when, and on which thread, the helper called
 * resumeWith. Cont's context field decides which dispatcher the helpers find, so a test sets it
 * before the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.NotificationHelper2.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import org.junit.Test;

/** NotificationHelper2's coroutine helpers, driven by hand. */
public class NotificationHelper2CoroutinesTest {

    /** Records its result and the thread that resumed it. */
    static final class Cont implements CallerContinuation, ContinuationBase, ContinuationCallback {
        /**
         * A count of one makes await block until the first resumeWith; a count still at 1
         * afterwards proves the continuation was never resumed.
         */
        final CountDownLatch resumed = new CountDownLatch(1);
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        /**
         * Volatile because resumeWith runs on a timer or dispatcher thread while the test thread
         * reads these fields.
         */
        volatile Object result;
        volatile Thread thread;

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
            thread = Thread.currentThread();
            resumed.countDown();
        }
    }

    @Test
    public void delaySuspendsAndResumesAfterTheDelay() throws Exception {
        Cont cont = new Cont();
        long start = System.nanoTime();
        // Suspension is signalled by the returned marker, not by a value; the actual Unit arrives
        // later through resumeWith.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), delay(100, cont));
        assertTrue(cont.resumed.await(5, TimeUnit.SECONDS));
        // Elapsed wall time of at least 100 ms shows the resume was not delivered early.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
        assertSame(Unit.INSTANCE, cont.result);
    }

    @Test
    public void delayUsesTheDelayOfTheContextAndSkipsNonPositiveDelays() throws Exception {
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "timer"));
        try {
            Cont cont = new Cont();
            cont.context = ExecutorsKt.from(executor);
            // A zero delay returns Unit directly and must not also resume the continuation, so the
            // latch count has to stay at 1.
            assertSame(Unit.INSTANCE, delay(0, cont));
            assertEquals(1, cont.resumed.getCount());
            delay(50, cont);
            assertTrue(cont.resumed.await(5, TimeUnit.SECONDS));
            // The resume ran on the executor's own thread, so delay scheduled through the
            // dispatcher in the continuation's context rather than through a default timer.
            assertEquals("timer", cont.thread.getName());
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void getDispatcherOrDefaultFindsADelayOrFallsBack() {
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        try {
            CoroutineDispatcher dispatcher = ExecutorsKt.from(executor);
            // A dispatcher built from a scheduled executor is found in the context and returned
            // wrapped, with the same dispatcher as its element.
            assertSame(dispatcher, getDispatcherOrDefault(new CoroutineContextHolder(dispatcher)).element);
        } finally {
            executor.shutdown();
        }
        // With no dispatcher in the context, or with Dispatchers.getDefault(), the helper falls
        // back to the single DefaultDelay instance.
        assertSame(DefaultDelay.INSTANCE, getDispatcherOrDefault(new CoroutineContextHolder(EmptyCoroutineContext.INSTANCE)));
        assertSame(DefaultDelay.INSTANCE, getDispatcherOrDefault(new CoroutineContextHolder(Dispatchers.getDefault())));
    }

    @Test
    public void getOrCreateCancellableReusesTheContinuationADispatchedOneReleased() {
        Cont cont = new Cont();
        // A plain continuation yields resumeMode 1, while wrapping it in a
        // DispatchedContinuationWrapper yields mode 2.
        assertEquals(1, getOrCreateCancellable(cont).resumeMode);
        DispatchedContinuationWrapper dispatched = new DispatchedContinuationWrapper(Dispatchers.getUnconfined(), cont);
        CancellableContinuationWithContext first = getOrCreateCancellable(dispatched);
        assertEquals(2, first.resumeMode);
        first.initCancellability();
        // Right after initCancellability nothing has resumed it yet, so getResult reports
        // suspension.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), first.getResult());
        first.resumeWith(Unit.INSTANCE);
        assertSame(Unit.INSTANCE, cont.result);
        // After it resumed the underlying Cont, asking again with the same dispatched wrapper
        // returns the very same object instead of a new one.
        assertSame(first, getOrCreateCancellable(dispatched));
    }
}
