/*
 * A BaseTaskWrapper that adds nothing and only passes its TaskSubject to the parent constructor.
 */
package unnamed;

public final class ForwardingTaskWrapper extends BaseTaskWrapper {
  public ForwardingTaskWrapper(TaskSubject subject) {
    super(subject);
  }
}
