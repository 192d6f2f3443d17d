/*
 * Holds the release level, which is STABLE unless some code assigns another value.
 */
package unnamed;

public abstract class ReleaseConfig {
    public static BuildReleaseLevel level = BuildReleaseLevel.STABLE;
}
