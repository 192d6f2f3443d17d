// Stand-in for protobuf's GeneratedExtension: the key of a proto extension.
package unnamed;

public final class ProtoExtension {
}
