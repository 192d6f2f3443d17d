// Stand-in for a bundled library's state holding two jobs, read by NotificationHelper2.getPrimaryJob and getSecondaryJob.
package unnamed;

public final class JobPair extends JobState {
    public final Job primary;
    public final Job secondary;

    public JobPair(Job primary, Job secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
