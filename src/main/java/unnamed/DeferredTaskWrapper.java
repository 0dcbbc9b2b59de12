/*
 * A BaseTaskWrapper that adds nothing and only passes its TaskSubject to the parent constructor.
 */
package unnamed;

public final class DeferredTaskWrapper extends BaseTaskWrapper {
  public DeferredTaskWrapper(TaskSubject subject) {
    super(subject);
  }
}
