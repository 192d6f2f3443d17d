// Stand-in for Firebase's component builder, used by NotificationHelper2.createComponent/createRegistration: c is the type (1 = into a set), g the factory.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class j70 {
    private final Class<?> provided;
    private final List<yo0> dependencies = new ArrayList<>();
    public int c;
    public Function<Map<Class<?>, Object>, Object> g;

    j70(Class<?> provided) {
        this.provided = provided;
    }

    public j70 a(yo0 dependency) {
        if (dependency.cls == provided) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        dependencies.add(dependency);
        return this;
    }

    public k70 b() {
        if (g == null) {
            throw new IllegalStateException("Missing required property: factory.");
        }
        return new k70(provided, List.copyOf(dependencies), c, g);
    }
}
