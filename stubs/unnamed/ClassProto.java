// Stand-in for Kotlin metadata's ProtoBuf.Class, here only its extensions.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClassProto {
    public final Map<ProtoExtension, Object> extensions = new HashMap<>();
}
