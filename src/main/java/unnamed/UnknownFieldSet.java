package unnamed;

import java.util.Arrays;

/**
 * An ordered collection of unknown fields of a message, stored as parallel arrays of tags and values.
 */
public final class UnknownFieldSet {
  /** An empty {@link UnknownFieldSet}. */
  public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[] {}, new Object[] {}, false);
  /** The list of tag numbers in this set. */
  public int[] tags;
  /** The list of field values in this set. */
  public Object[] values;
  /** The number of fields in this set. */
  public int count;
  /** True if this Unknown fields set is mutable. */
  public boolean mutable;
  /** Cached serialized size, or -1 if it has not been computed yet. */
  public int memoizedSize = -1;

  /** Construct a new UnknownFieldSet. */
  public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  /** Ensures there's capacity for at least the specified count elements. */
  public final void ensureCapacity(int index) {
    if (index <= tags.length) return;
    // grow by half of the current count, but never below the requested size or 8
    int grown = count + (count/2);
    if (grown >= index) index = grown;
    if (index < 8) index = 8;
    tags = Arrays.copyOf(tags, index);
    values = Arrays.copyOf(values, index);
  }

  /** Returns the serialized size of this {@code UnknownFieldSet}, using a cached value if available. */
  public final int getSerializedSize() {
    int memoizedSize = this.memoizedSize;
    if (memoizedSize != -1) return memoizedSize;
    memoizedSize = 0;
    for (int i = 0; i < count; i++) {
      final int tag = tags[i];
      final int fieldNumber = tag >>> 3;
      // the low three bits of a tag hold the wire type
      switch (tag & 0x7) {
        case 0: // varint
          memoizedSize += CodedWriter.computeTagSize(fieldNumber) + CodedWriter.computeVarint64Size((Long)values[i]);
          continue;
        case 5: // fixed 32-bit
          memoizedSize += CodedWriter.computeTagSize(fieldNumber) + 4;
          continue;
        case 1: // fixed 64-bit
          memoizedSize += CodedWriter.computeTagSize(fieldNumber) + 8;
          continue;
        case 2: // length-delimited
          memoizedSize += CodedWriter.computeBytesSize(fieldNumber, (ByteString3)values[i]);
          continue;
        case 3: // start group
          memoizedSize += CodedWriter.computeTagSize(fieldNumber)*2 + ((UnknownFieldSet)values[i]).getSerializedSize();
          continue;
        case 4: // end group
        default:
          throw new IllegalStateException(WireFormatErrors.invalidWireType());
      }
    }
    return this.memoizedSize = memoizedSize;
  }

  /** Adds a field to the set. If a field with the same number already exists, it remains there and the new field is also added. */
  public final void storeField(int tag, Object value) {
    if (!mutable) {
      Checks.fail();
      return;
    }
    ensureCapacity(count+1);
    tags[count] = tag;
    values[count++] = value;
  }

  /** Serializes the set and writes it to {@code output}. */
  public final void writeTo(WriterAdapter output) {
    if (count == 0) return;
    final CodedWriter writer = (CodedWriter) output.target;
    for (int i = 0; i < count; i++) {
      final int tag = tags[i];
      final Object value = values[i];
      final int fieldNumber = tag >>> 3;
      switch (tag & 0x7) {
        case 0: // varint
          writer.writeInt64Field(fieldNumber, (Long)value);
          continue;
        case 5: // fixed 32-bit
          writer.writeFixed32Field(fieldNumber, (Integer)value);
          continue;
        case 1: // fixed 64-bit
          writer.writeFixed64Field(fieldNumber, (Long)value);
          continue;
        case 2: // length-delimited
          writer.writeBytesField(fieldNumber, (ByteString3)value);
          continue;
        case 3: // group: start tag, nested fields, end tag
          writer.writeTagged(fieldNumber, 3);
          ((UnknownFieldSet)value).writeTo(output);
          writer.writeTagged(fieldNumber, 4);
          continue;
        case 4: // end group
        default:
          ErrorHelper.handle(WireFormatErrors.invalidWireType());
          return;
      }
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (!(o instanceof UnknownFieldSet)) return false;
    UnknownFieldSet that = (UnknownFieldSet)o;
    if (count == that.count) {
      int i;
      final int[] tags = this.tags, thatTags = that.tags;
      for (i = 0; i < count; i++) {
        if (tags[i] != thatTags[i]) return false;
      }
      final Object[] values = this.values, thatValues = that.values;
      for (i = 0; i < count; i++) {
        if (!values[i].equals(thatValues[i])) return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // combines the count, a hash of the tags and a hash of the values
    int tagsHash = 17, i;
    final int[] tags = this.tags;
    for (i = 0; i < count; i++) {
      tagsHash = (tagsHash*31) + tags[i];
    }
    int valuesHash = 17;
    final Object[] values = this.values;
    for (i = 0; i < count; i++) {
      valuesHash = valuesHash*31 + values[i].hashCode();
    }
    return ((((17*31) + count)*31) + tagsHash)*31 + valuesHash;
  }
}
