// Stand-in for Firebase's factory returning a fixed value, set by NotificationHelper2.createRegistration.
package unnamed;

import java.util.Map;
import java.util.function.Function;

public final class ValueFactory implements Function<Map<Class<?>, Object>, Object> {
    private final Object value;

    /** The number picks this factory's body in the library; only one body exists here. */
    public ValueFactory(int variant, Object value) {
        this.value = value;
    }

    @Override
    public Object apply(Map<Class<?>, Object> container) {
        return value;
    }
}
