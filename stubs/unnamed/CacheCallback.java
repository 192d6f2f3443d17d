// Stand-in for a bundled library's callback handed to NotificationHelper2.createWithDefaults; CacheSettings keeps it in a set.
package unnamed;

public class CacheCallback {
}
