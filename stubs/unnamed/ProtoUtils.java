// Stand-in for Kotlin metadata's getExtensionOrNull, called by PropertySignatureBuilder.
package unnamed;

public final class ProtoUtils {
    public static Object getExtensionOrNull(ClassProto proto, ProtoExtension extension) {
        return proto.extensions.get(extension);
    }
}
