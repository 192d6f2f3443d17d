package unnamed;

import com.pellaren.prayeralarm.AdhanService;

/** Stops the adhan when it has played for the longest time allowed. */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final AdhanService service;

    public TimeoutRunnable(int kind, AdhanService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        service.stopAdhan("timeout");
    }
}
