// Stand-in for Firebase's component description, returned by NotificationHelper2.createComponent/createRegistration.
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Component {
    public final Class<?> provided;
    public final List<Dependency> dependencies;
    public final int type;
    /**
     * Here the factory gets a map from class to instance; Firebase's factory gets a
     * ComponentContainer.
     */
    public final Function<Map<Class<?>, Object>, Object> factory;

    Component(Class<?> provided, List<Dependency> dependencies, int type, Function<Map<Class<?>, Object>, Object> factory) {
        this.provided = provided;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    public static ComponentBuilder builder(Class<?> provided) {
        return new ComponentBuilder(provided);
    }
}
