// Stand-in for Firebase's component dependency, made by NotificationHelper2.createComponent.
package unnamed;

public final class yo0 {
    public final Class<?> cls;

    private yo0(Class<?> cls) {
        this.cls = cls;
    }

    /** A required dependency on an instance of cls. */
    public static yo0 b(Class<?> cls) {
        return new yo0(cls);
    }
}
