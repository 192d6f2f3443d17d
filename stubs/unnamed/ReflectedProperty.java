// Stand-in for kotlin-reflect's KPropertyImpl, the base of LazyResolver: a property by owner and name or by descriptor.
package unnamed;

public abstract class ReflectedProperty {
    public final PropertyContainer owner;
    public final String name;
    public final String signature;
    public final Object receiver;
    public final PropertyInfo info;

    public ReflectedProperty(PropertyContainer owner, String name, String signature, Object receiver) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.receiver = receiver;
        this.info = null;
    }

    public ReflectedProperty(PropertyContainer owner, PropertyInfo info) {
        this.owner = owner;
        this.name = null;
        this.signature = null;
        this.receiver = null;
        this.info = info;
    }
}
