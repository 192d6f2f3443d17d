/*
 * A no-argument callback, the element type of ConfigurationCallbacks' list.
 */
package unnamed;

public interface ConfigurationCallback {
    void invoke();
}
