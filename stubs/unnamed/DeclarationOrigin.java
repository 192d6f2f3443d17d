// Stand-in for kotlin-reflect's SourceElement: where a loaded declaration came from.
package unnamed;

public interface DeclarationOrigin {
}
