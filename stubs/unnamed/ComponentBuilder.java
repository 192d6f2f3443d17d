// Stand-in for Firebase's component builder, used by NotificationHelper2.createComponent/createRegistration: type 1 puts it into a set.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ComponentBuilder {
    private final Class<?> provided;
    private final List<Dependency> dependencies = new ArrayList<>();
    /**
     * Type and factory are public fields set directly here; Firebase's builder sets them through
     * intoSet() and factory().
     */
    public int type;
    public Function<Map<Class<?>, Object>, Object> factory;

    ComponentBuilder(Class<?> provided) {
        this.provided = provided;
    }

    public ComponentBuilder add(Dependency dependency) {
        if (dependency.cls == provided) {
            throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
        }
        dependencies.add(dependency);
        return this;
    }

    public Component build() {
        if (factory == null) {
            throw new IllegalStateException("Missing required property: factory.");
        }
        return new Component(provided, List.copyOf(dependencies), type, factory);
    }
}
