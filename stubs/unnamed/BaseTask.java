// Stand-in for the task base class of AbstractSessionTask.
package unnamed;

public abstract class BaseTask {
}
