// Stand-in for the callback ChannelState holds.
package unnamed;

public interface StateCallback {
}
