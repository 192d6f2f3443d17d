// Stand-in for a bundled library's type of a future's state holder, named only in NotificationHelper2's abstract compare-and-set declarations (casListeners, casWaiters, casValue, setNext, setThread), which nothing here calls.
package unnamed;

public final class FutureState {
}
