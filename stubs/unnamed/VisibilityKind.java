// Stand-in for kotlin-reflect's DescriptorVisibilities, the two PropertySignatureBuilder compares with.
package unnamed;

public enum VisibilityKind {
    PUBLIC, PRIVATE_TO_THIS
}
