// Stand-in for kotlin-reflect's KProperty getter access, implemented by LazyResolver.
package unnamed;

public interface GetterProvider {
    PropertyGetter resolveValue();
}
