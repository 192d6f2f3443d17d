/*
 * Wraps Kotlin's lazy: the supplier runs on the first getValue, later calls return that same
 * result, and isInitialized tells whether this has happened.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value made on first use by its supplier. */
public final class LazyValue implements Lazy {
    private final Lazy lazy;

    public LazyValue(Function0 supplier) {
        lazy = LazyKt.lazy(supplier);
    }

    @Override
    public final Object getValue() {
        return lazy.getValue();
    }

    @Override
    public final boolean isInitialized() {
        return lazy.isInitialized();
    }
}
