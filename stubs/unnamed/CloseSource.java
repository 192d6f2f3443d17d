// Stand-in for the source CloseCoordinator registers on the gate for.
package unnamed;

public interface CloseSource {
}
