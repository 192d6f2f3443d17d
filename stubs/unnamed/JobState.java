// Stand-in for a bundled library's state type, held by StateHolder and read by NotificationHelper2.getPrimaryJob/getSecondaryJob.
package unnamed;

public class JobState {
}
