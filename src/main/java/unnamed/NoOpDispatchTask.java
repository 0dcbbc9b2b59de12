/*
 * Declares a final subclass of BaseDispatchTask with no members of its own.
 */
package unnamed;

public final class NoOpDispatchTask extends BaseDispatchTask {
}
