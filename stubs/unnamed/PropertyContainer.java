// Stand-in for kotlin-reflect's KDeclarationContainerImpl: the class or package owning a property.
package unnamed;

public interface PropertyContainer {
}
