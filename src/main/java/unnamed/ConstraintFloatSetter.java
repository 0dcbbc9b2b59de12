/*
 * Sends float writes by index into a ConstraintStore, which it passes to the parent constructor
 * and also keeps for its own applyFloat calls.
 */
package unnamed;

public final class ConstraintFloatSetter extends ComponentDependencies {
  public final ConstraintStore constraints;

  public ConstraintFloatSetter(ConstraintStore constraints) {
    super(constraints);
    this.constraints = constraints;
  }

  @Override
  public void setFloatAt(int index, float value) {
    ConstraintStore.applyFloat(constraints, index, value);
  }
}
