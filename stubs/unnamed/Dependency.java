// Stand-in for Firebase's component dependency, made by NotificationHelper2.createComponent.
package unnamed;

public final class Dependency {
    public final Class<?> cls;

    private Dependency(Class<?> cls) {
        this.cls = cls;
    }

    /** A required dependency on an instance of cls. */
    public static Dependency required(Class<?> cls) {
        return new Dependency(cls);
    }
}
