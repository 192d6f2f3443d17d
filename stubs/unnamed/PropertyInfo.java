// Stand-in for kotlin-reflect's PropertyDescriptor, read by PropertySignatureBuilder.
package unnamed;

public interface PropertyInfo {
    Declaration getContainingDeclaration();

    VisibilityKind getVisibility();
}
