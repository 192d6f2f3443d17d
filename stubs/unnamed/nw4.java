// Stand-in for a bundled library's state type, held by o92 and read by NotificationHelper2.getPrimaryJob/getSecondaryJob.
package unnamed;

public class nw4 {
}
