// Stand-in for a bundled library's callback handed to NotificationHelper2.createWithDefaults; j02 keeps it in a set.
package unnamed;

public class db2 {
}
