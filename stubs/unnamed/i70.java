// Stand-in for Firebase's factory returning a fixed value, set by NotificationHelper2.createRegistration.
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class i70 implements Function<Map<Class<?>, Object>, Object> {
    private final Object value;

    /** The number picks this factory's body in the library; only one body exists here. */
    public i70(int variant, Object value) {
        this.value = value;
    }

    @Override
    public Object apply(Map<Class<?>, Object> container) {
        return value;
    }
}
