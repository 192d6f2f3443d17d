// Stand-in for kotlin-reflect's PackageFragmentDescriptor: the package holding top-level declarations.
package unnamed;

public final class PackageContainer implements Declaration {
}
