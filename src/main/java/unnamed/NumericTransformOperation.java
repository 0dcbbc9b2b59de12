/*
 * Abstract base for operations that carry a single numeric operand, which is checked at
 * construction. combine keeps its second argument and negate yields null. asDouble and asLong read
 * the operand whether it holds a double or an integer. Equality and hashing use both the concrete
 * class and the operand.
 */
package unnamed;

public abstract class NumericTransformOperation implements Operations {

  public final ValueNode operand;

  public NumericTransformOperation(ValueNode operand) {
    AssertUtil.check(ValueUtils.isNumber(operand), "NumericTransformOperation expects a NumberValue operand");
    this.operand = operand;
  }

  @Override
  public final ValueNode combine(ValueNode a, ValueNode b) {
    // The first argument is discarded; the later operation wins.
    return b;
  }

  @Override
  public ValueNode negate(ValueNode a) {
    return null;
  }

  public final double asDouble() {
    ValueNode node = operand;
    if (node != null && node.isDouble()) {
      return node.getDoubleValue();
    }
    if (!ValueUtils.isInteger(node)) {
      AssertUtil.fail("Expected 'operand' to be of Number type, but was " + node.getClass().getCanonicalName());
      throw null;
    }
    return node.getIntegerValue();
  }

  public final long asLong() {
    ValueNode node = operand;
    if (node != null && node.isDouble()) {
      // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
      return (long) node.getDoubleValue();
    }
    if (!ValueUtils.isInteger(node)) {
      AssertUtil.fail("Expected 'operand' to be of Number type, but was " + node.getClass().getCanonicalName());
      throw null;
    }
    return node.getIntegerValue();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    NumericTransformOperation that = (NumericTransformOperation) obj;
    return operand.equals(that.operand);
  }

  @Override
  public final int hashCode() {
    // Mixing in the class hash makes different subclasses with equal operands likely to hash
    // apart.
    return getClass().hashCode() * 31 + operand.hashCode();
  }
}
