// Stand-in for Kotlin's enum entries list, returned by NotificationHelper2.createEnumList; hands on to kotlin.enums.
package unnamed;

import java.util.AbstractList;
import java.util.List;

import kotlin.enums.EnumEntriesKt;

public final class EnumEntryList extends AbstractList<Enum<?>> {
    private final List<? extends Enum<?>> entries;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public EnumEntryList(Enum[] entries) {
        this.entries = EnumEntriesKt.enumEntries(entries);
    }

    @Override
    public Enum<?> get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
