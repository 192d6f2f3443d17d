/*
 * Holds a Source and prints as this class's fully qualified name, then ": ", then the source's
 * string form.
 */
package unnamed;

public final class Wrapper implements Node {
    public final Source source;

    public Wrapper(Source source) {
        this.source = source;
    }

    @Override
    public final String toString() {
        String fqName = Wrapper.class.getName();
        return fqName + ": " + source;
    }
}
