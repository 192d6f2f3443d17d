// Stand-in for Kotlin metadata's TypeTable, here the JVM descriptor of each type by index.
package unnamed;

public final class ProtoTypeTable {
    private final String[] descriptors;

    public ProtoTypeTable(String... descriptors) {
        this.descriptors = descriptors;
    }

    public String descriptor(int index) {
        return descriptors[index];
    }
}
