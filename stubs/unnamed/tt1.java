// Stand-in for a bundled collections library's immutable list builder, used by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class tt1 {
    private final List<Object> items = new ArrayList<>();

    public tt1 d(Collection<?> elements) {
        items.addAll(elements);
        return this;
    }

    public ox3 f() {
        return new ox3(items.toArray());
    }
}
