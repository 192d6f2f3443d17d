// Stand-in for Kotlin's Name.identifier: a plain (not special) name.
package unnamed;

public final class SimpleName {
    private final String name;

    private SimpleName(String name) {
        this.name = name;
    }

    public static SimpleName of(String name) {
        return new SimpleName(name);
    }

    public String asString() {
        return name;
    }
}
