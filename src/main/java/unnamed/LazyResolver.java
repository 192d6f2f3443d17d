/*
 * Resolves a reflected property's PropertyGetter lazily. The first resolveValue call runs an
 * IndexedLambda given this instance, and the value is cached for later calls. Both constructors
 * set up the same lazy initializer.
 */
package unnamed;

import kotlin.Lazy;

public final class LazyResolver extends ReflectedProperty implements GetterProvider {

    public final Lazy lazyValue;

    public LazyResolver(PropertyContainer owner, String name, String signature, Object receiver) {
        super(owner, name, signature, receiver);
        IndexedLambda initializer = new IndexedLambda(22, this);
        // PUBLICATION mode may run the initializer on several threads at once, but every caller
        // then sees the first value that was stored.
        lazyValue = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, initializer);
    }

    @Override
    public final PropertyGetter resolveValue() {
        return (PropertyGetter) lazyValue.getValue();
    }

    public LazyResolver(PropertyContainer owner, PropertyInfo baseResolver) {
        super(owner, baseResolver);
        IndexedLambda initializer = new IndexedLambda(22, this);
        lazyValue = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, initializer);
    }
}
