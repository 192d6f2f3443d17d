// Stand-in for kotlin-reflect's DeserializedPropertyDescriptor: a property read from metadata, with the source it came from.
package unnamed;

public final class LoadedProperty implements PropertyInfo {
    public final Declaration containingDeclaration;
    public final VisibilityKind visibility;
    public final DeclarationOrigin origin;

    public LoadedProperty(Declaration containingDeclaration, VisibilityKind visibility, DeclarationOrigin origin) {
        this.containingDeclaration = containingDeclaration;
        this.visibility = visibility;
        this.origin = origin;
    }

    @Override
    public Declaration getContainingDeclaration() {
        return containingDeclaration;
    }

    @Override
    public VisibilityKind getVisibility() {
        return visibility;
    }
}
