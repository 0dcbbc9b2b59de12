/*
 * A BaseTaskWrapper that adds nothing and only passes its TaskSubject to the parent constructor.
 */
package unnamed;

public final class GeneratedTaskWrapper extends BaseTaskWrapper {
  public GeneratedTaskWrapper(TaskSubject subject) {
    super(subject);
  }
}
