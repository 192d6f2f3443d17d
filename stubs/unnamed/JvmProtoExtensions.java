// Stand-in for Kotlin metadata's JvmProtoBuf extensions: the class's module name (a name index).
package unnamed;

public final class JvmProtoExtensions {
    public static final ProtoExtension packageName = new ProtoExtension();
}
