package unnamed;

import java.util.ArrayList;

/** Callbacks MainApplication runs on each configuration change, once each. */
public abstract class ConfigurationCallbacks {
    public static final ArrayList<ConfigurationCallback> callbacks = new ArrayList<>();
}
