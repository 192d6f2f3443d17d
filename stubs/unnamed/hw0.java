// Stand-in for Kotlin's DurationUnit under a bundled short name, used by NotificationHelper2.toDurationOrZero.
package unnamed;

public enum hw0 {
    NANOSECONDS
}
