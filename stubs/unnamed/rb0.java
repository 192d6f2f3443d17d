// Stand-in for a coroutine context, read by NotificationHelper2.getDispatcherOrDefault; a kotlinx Delay found in it is handed back as a go0.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;

public final class rb0 {
    private final CoroutineContext context;

    public rb0(CoroutineContext context) {
        this.context = context;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public pb0 get(CoroutineContext.Key<?> key) {
        Object element = context.get((CoroutineContext.Key) key);
        if (element == null) {
            return null;
        }
        return element instanceof Delay ? new go0((Delay) element) : new pb0(element);
    }
}
