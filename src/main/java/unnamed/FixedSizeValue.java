/*
 * A SizedValue whose constructor only forwards the given size to the parent.
 */
package unnamed;

public final class FixedSizeValue extends SizedValue {
  public FixedSizeValue(int size) {
    super(size);
  }
}
