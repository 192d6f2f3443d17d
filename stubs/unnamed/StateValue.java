// Stand-in for the channel states ChannelState starts from.
package unnamed;

public enum StateValue {
  DEFAULT
}
