// Stand-in for a bundled library's job, returned by NotificationHelper2.getPrimaryJob/getSecondaryJob; a bare one is also a state of its own.
package unnamed;

public class Job extends JobState {
}
