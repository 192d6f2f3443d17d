// Stand-in for Firebase's component container, called by a.java for the Context.
package unnamed;

public interface DependencyContainer {
    Object get(Class<?> type);
}
