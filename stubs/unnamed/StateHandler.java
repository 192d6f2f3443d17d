// Stand-in for the handler ChannelState holds.
package unnamed;

public interface StateHandler {
}
