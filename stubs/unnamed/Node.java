// Stand-in for the node type Wrapper implements; Wrapper uses none of its members.
package unnamed;

public interface Node {
}
