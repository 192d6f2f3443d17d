package unnamed;

/** What AlarmScheduler.reconcile did: alarms armed now, newly set, canceled, and the next entry. */
public final class ReconcileResult {
    public final int armed;
    public final int newlySet;
    public final int canceled;
    public final boolean exact;
    public final PrayerNotification next;

    public ReconcileResult(int armed, int newlySet, int canceled, boolean exact, PrayerNotification next) {
        this.armed = armed;
        this.newlySet = newlySet;
        this.canceled = canceled;
        this.exact = exact;
        this.next = next;
    }
}
