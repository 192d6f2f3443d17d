package unnamed;

import android.content.res.Configuration;

/** A package's hook into the application's lifecycle. */
public interface ApplicationLifecycleListener {
    default void onConfigurationChanged(Configuration newConfig) {
    }
}
