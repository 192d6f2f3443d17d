// Stand-in for a bundled collections library's immutable list, walked by NotificationHelper2.getHardwareDecodingLevel: r is the size, s the empty list.
package unnamed;

import java.util.AbstractList;

public final class ox3 extends AbstractList<Object> {
    public static final ox3 s = new ox3(new Object[0]);

    private final Object[] items;
    public final int r;

    ox3(Object[] items) {
        this.items = items;
        this.r = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return r;
    }
}
