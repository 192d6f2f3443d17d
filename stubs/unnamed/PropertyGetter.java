// Stand-in for kotlin-reflect's KPropertyImpl.Getter: the getter of one property.
package unnamed;

public final class PropertyGetter {
    public final ReflectedProperty property;

    public PropertyGetter(ReflectedProperty property) {
        this.property = property;
    }
}
