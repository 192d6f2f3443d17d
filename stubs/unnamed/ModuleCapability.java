// Stand-in for a bundled Kotlin library's named capability key, held by NotificationHelper2.typeRefinerTag.
package unnamed;

public final class ModuleCapability {
    private final String name;

    /** The number tells variants of the same name apart in the library; nothing here reads it. */
    public ModuleCapability(String name, int variant) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
