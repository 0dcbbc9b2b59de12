package unnamed;

import java.util.Arrays;

/** Growable buffer of booleans that can be copied out as a {@code boolean[]}. */
public final class BooleanArrayAccumulator extends ArrayBuilderBase {
  /** The values of the array. */
  public boolean[] values;

  /** The current size of the array. */
  public int size;

  @Override
  public final int getIndex() {
    return size;
  }

  /** Grows the backing array so it can hold at least {@code index} values. */
  @Override
  public final void setIndex(int index) {
    boolean[] values = this.values;
    if (index > values.length) {
      final int twice = values.length*2;
      this.values = Arrays.copyOf(values, index < twice ? twice : index);
    }
  }

  @Override
  public final Object getValue() {
    return Arrays.copyOf(values, size);
  }
}
