// Stand-in for a coroutine context element, returned by rb0.get to NotificationHelper2.getDispatcherOrDefault.
package unnamed;

public class pb0 {
    public final Object element;

    pb0(Object element) {
        this.element = element;
    }
}
