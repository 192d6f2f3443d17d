// Stand-in for kotlin-reflect's DeclarationDescriptor, the container PropertySignatureBuilder checks.
package unnamed;

public interface Declaration {
}
