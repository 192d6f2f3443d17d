// Stand-in for a numbered action (CloseCoordinator wraps its listener as kind 13): running it runs the action it holds.
package unnamed;

public final class TaggedAction implements Runnable {

  public final int kind;
  public final Runnable action;

  public TaggedAction(int kind, Runnable action) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public void run() {
    action.run();
  }
}
