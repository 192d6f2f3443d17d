// Stand-in for Firebase's component description, returned by NotificationHelper2.createComponent/createRegistration.
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class k70 {
    public final Class<?> provided;
    public final List<yo0> dependencies;
    public final int type;
    public final Function<Map<Class<?>, Object>, Object> factory;

    k70(Class<?> provided, List<yo0> dependencies, int type, Function<Map<Class<?>, Object>, Object> factory) {
        this.provided = provided;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static j70 b(Class<?> provided) {
        return new j70(provided);
    }
}
