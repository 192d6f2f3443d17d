// Stand-in for a bundled library's store handed to NotificationHelper2.createWithDefaults; CacheSettings only keeps it.
package unnamed;

public class CacheStore {
}
