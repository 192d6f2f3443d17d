package unnamed;

/** A package's hook into the application's lifecycle. */
public interface ApplicationLifecycleListener {
}
