// Stand-in for Kotlin metadata's ProtoBuf.Property: name index, return type index and its JVM signature extension.
package unnamed;

public final class PropertyProto {
    public final int name;
    public final int returnType;
    public final PropertySignatureProto signature;

    public PropertyProto(int name, int returnType, PropertySignatureProto signature) {
        this.name = name;
        this.returnType = returnType;
        this.signature = signature;
    }
}
