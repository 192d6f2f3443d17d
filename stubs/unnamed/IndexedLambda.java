// Stand-in for kotlin-reflect's numbered initializer lambdas; kind 22 (LazyResolver) builds the property's getter.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedLambda implements Function0<Object> {
    public final int kind;
    public final Object target;

    public IndexedLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (kind != 22) throw new IllegalStateException("Unknown lambda kind " + kind);
        return new PropertyGetter((ReflectedProperty) target);
    }
}
