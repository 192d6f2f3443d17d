// Stand-in for the visitor PredicateFunction kind 0 lets visit its key.
package unnamed;

public interface KeyVisitor {
  Object visit(EntryKey key);
}
