// Stand-in for a coroutine context element, returned by CoroutineContextHolder.get to NotificationHelper2.getDispatcherOrDefault.
package unnamed;

public class ContextElement {
    public final Object element;

    ContextElement(Object element) {
        this.element = element;
    }
}
