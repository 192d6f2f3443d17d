// Stand-in for Kotlin metadata's NameResolver: the strings the protos refer to by index.
package unnamed;

public final class NameTable {
    private final String[] strings;

    public NameTable(String... strings) {
        this.strings = strings;
    }

    public String getString(int index) {
        return strings[index];
    }
}
