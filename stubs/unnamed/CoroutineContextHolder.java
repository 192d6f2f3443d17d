// Stand-in for a coroutine context, read by NotificationHelper2.getDispatcherOrDefault; a kotlinx Delay found in it is handed back as a DelayElement.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;

public final class CoroutineContextHolder {
    private final CoroutineContext context;

    public CoroutineContextHolder(CoroutineContext context) {
        this.context = context;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ContextElement get(CoroutineContext.Key<?> key) {
        Object element = context.get((CoroutineContext.Key) key);
        if (element == null) {
            return null;
        }
        return element instanceof Delay ? new DelayElement((Delay) element) : new ContextElement(element);
    }
}
