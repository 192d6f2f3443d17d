// Stand-in for the shared serializer SerializerHost hands out.
package unnamed;

public final class HostSerializer implements ValueSerializer {
  public static final HostSerializer INSTANCE = new HostSerializer();

  private HostSerializer() {
  }
}
