// Stand-in for the serializer type SerializerHost.serializer returns.
package unnamed;

public interface ValueSerializer {
}
