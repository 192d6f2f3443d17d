// Stand-in for a bundled library's settings object built by NotificationHelper2.createWithDefaults.
package unnamed;

import java.util.Set;

public final class CacheSettings {
    public final CacheStore store;
    public final boolean first;
    public final boolean second;
    /** Null when no callback was given. */
    public final Set<?> callbacks;
    public final int flags;

    public CacheSettings(CacheStore store, boolean first, boolean second, Set<?> callbacks, int flags) {
        this.store = store;
        this.first = first;
        this.second = second;
        this.callbacks = callbacks;
        this.flags = flags;
    }
}
