/*
 * Holds a binary value with an integer subtype, ordered by subtype first and then by
 * BlobCodec.compare on the bytes. Equality and hashing use the same two fields, and toString shows
 * the bytes through BlobCodec.format.
 */
package unnamed;

import java.util.Objects;

public final class BlobValue implements Comparable {
    public final DataBlob bytes;
    public final int subtype;

    public BlobValue(int subtype, DataBlob bytes) {
        this.bytes = bytes;
        this.subtype = subtype;
    }

    @Override
    public final int compareTo(Object obj) {
        BlobValue blobValue = (BlobValue) obj;
        int compare = Integer.compare(this.subtype, blobValue.subtype);
        // The subtype decides the order, and the bytes are compared only on a tie, so subtype 0
        // sorts before subtype 1 whatever their bytes hold.
        return compare != 0 ? compare : BlobCodec.compare(this.bytes, blobValue.bytes);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlobValue)) {
            return false;
        }
        BlobValue blobValue = (BlobValue) obj;
        return this.subtype == blobValue.subtype && this.bytes.equals(blobValue.bytes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.bytes, Integer.valueOf(this.subtype));
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Blob { bytes=");
        sb2.append(BlobCodec.format(this.bytes));
        sb2.append(", subtype=");
        return BitUtils.appendAndBuild(this.subtype, " }", sb2);
    }
}
