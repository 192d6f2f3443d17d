// Stand-in for the source Wrapper wraps and prints.
package unnamed;

public interface Source {
}
