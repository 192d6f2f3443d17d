package unnamed;

/** React Native's release levels; MainApplication picks the feature-flag provider by their order. */
public enum BuildReleaseLevel {
    STABLE,
    CANARY,
    EXPERIMENTAL
}
