/*
 * Supplies the shared HostSerializer instance as the serializer for this type.
 */
package unnamed;

public final class SerializerHost {

  public final ValueSerializer serializer() {
    return HostSerializer.INSTANCE;
  }
}
