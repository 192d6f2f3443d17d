// Stand-in for Firebase's ComponentFactory, which a.java implements.
package unnamed;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
