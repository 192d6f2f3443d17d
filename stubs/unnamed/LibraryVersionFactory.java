// Stand-in for Firebase's factory reading a library version from the Context, set by NotificationHelper2.createComponent. The container maps each dependency's class to its instance.
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.function.Function;

public final class LibraryVersionFactory implements Function<Map<Class<?>, Object>, Object> {
    private final String libraryName;
    private final VersionExtractor extractor;

    /** The number picks this factory's body in the library; only one body exists here. */
    public LibraryVersionFactory(String libraryName, int variant, VersionExtractor extractor) {
        this.libraryName = libraryName;
        this.extractor = extractor;
    }

    @Override
    public Object apply(Map<Class<?>, Object> container) {
        return new LibraryVersion(libraryName, extractor.extract((Context) container.get(Context.class)));
    }
}
