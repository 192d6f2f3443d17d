// Stand-in for kotlin-reflect's DeserializedClassDescriptor: a class with its metadata proto.
package unnamed;

public final class ProtoClassDeclaration implements Declaration {
    public final ClassProto classProto;

    public ProtoClassDeclaration(ClassProto classProto) {
        this.classProto = classProto;
    }
}
