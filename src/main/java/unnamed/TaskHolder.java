/*
 * A future that holds an optional Task. reset drops the task, and the description is the task's
 * toString, or empty when none is held.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskHolder extends FutureBase {
  public Task task;

  @Override
  public final void reset() {
    this.task = null;
  }

  @Override
  public final String getDescription() {
    Task task = this.task;
    if (task == null) {
      return "";
    }
    return task.toString();
  }
}
