// Stand-in for a bundled media library's sniff-failure type, the non-null results of NotificationHelper2.sniff.
package unnamed;

public interface SniffFailure {
}
