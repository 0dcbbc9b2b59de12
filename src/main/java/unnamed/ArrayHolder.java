/*
 * Holds a shared int array sized by BitUtils.bitsFor(2), with first entry 1.
 */
package unnamed;

public abstract class ArrayHolder {
  public static final int[] SHIFTS;

  static {
		SHIFTS = new int[BitUtils.bitsFor(2).length];
		SHIFTS[0] = 1;
  }
}
