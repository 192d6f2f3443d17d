package unnamed;

import com.pellaren.prayeralarm.AdhanService;

/**
 * The adhan hand-over between the service and the module's foreground hook: an adhan the module
 * resumed is adopted when it starts; one that started without it is released when the app comes
 * to the foreground.
 */
public final class AdhanEvents {
    public static final AdhanEvents shared = new AdhanEvents();

    public static final class Claim {
        public final String key;
        public final boolean release;

        public Claim(String key, boolean release) {
            this.key = key;
            this.release = release;
        }
    }

    public volatile Claim expectedClaim;
    public volatile long expectedAt;

    public final void expectAdopt(String key) {
        expectedClaim = new Claim(key, false);
        expectedAt = System.currentTimeMillis();
    }

    public final void onAdhanStarted(AdhanService service) {
        String key = "alarm:" + service.event.id;
        Claim claim = expectedClaim;
        expectedClaim = claim != null && claim.key.equals(key) ? null : new Claim(key, true);
        expectedAt = expectedClaim == null ? 0L : System.currentTimeMillis();
    }
}
