/*
 * Value object of a name, a code and a long address, with equality, hashing and text over all
 * three.
 */
package unnamed;

public final class SignalInfo extends jf0 {
    public final String name;
    public final String code;
    public final long address;

    public SignalInfo(long address, String name, String code) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof jf0) {
            SignalInfo other = (SignalInfo) (jf0) obj;
            // All three must match: the strings by content and the address by value.
            if (this.name.equals(other.name) && this.code.equals(other.code) && this.address == other.address) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Name and code hashes are folded with the 1000003 multiply-and-XOR pattern. Then the
        // address's two 32-bit halves are XORed into one int, as Long.hashCode does.
        int hash = (((this.name.hashCode() ^ 1000003) * 1000003) ^ this.code.hashCode()) * 1000003;
        long value = this.address;
        return hash ^ ((int) ((value >>> 32) ^ value));
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Signal{name=");
        sb.append(this.name);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", address=");
        return mi2.p(sb, this.address, "}");
    }
}
