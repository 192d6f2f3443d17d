// Stand-in for a bundled library's hook called by NotificationHelper2.getPrimaryJob/getSecondaryJob on a state holding no job; the caller then returns null, and nothing else is observable.
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void onNoJob() {
    }
}
