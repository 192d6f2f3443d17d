// Stand-in for a bundled library's store handed to NotificationHelper2.createWithDefaults; j02 only keeps it.
package unnamed;

public class ft4 {
}
