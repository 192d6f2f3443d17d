// Stand-in for a bundled library's state holder, read by NotificationHelper2.getPrimaryJob/getSecondaryJob.
package unnamed;

public final class StateHolder {
    private volatile JobState state;

    public StateHolder(JobState state) {
        this.state = state;
    }

    public JobState getState() {
        return state;
    }
}
