/*
 * Immutable record of eight values whose equality and hash code use only type and createdAt. Two
 * keys that differ only in expiresAt, descriptor, state, flags, payload or version therefore
 * compare equal and share a hash bucket.
 */
package unnamed;

public final class CodecCacheKey {
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CodecCacheKey)) {
            return false;
        }
        CodecCacheKey codecCacheKey = (CodecCacheKey) obj;
        return codecCacheKey.type == this.type && codecCacheKey.createdAt == this.createdAt;
    }

    @Override
    public final int hashCode() {
        // Matches equals by using the same two fields: type 2 with createdAt 5 gives
        // Long.hashCode(5) + 2 * 31 = 5 + 62 = 67.
        return Long.hashCode(this.createdAt) + (this.type * 31);
    }

	public final int type;
	public final long createdAt;
	public final long expiresAt;
	public final Direction descriptor;
	public final HciPacketType state;
	public final int flags;
	public final byte[] payload;
	public final int version;

    public CodecCacheKey(int type, long createdAt, long expiresAt, Direction direction, HciPacketType hciPacketType, int flags, byte[] payload, int version) {
        this.type = type;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.descriptor = direction;
        this.state = hciPacketType;
        this.flags = flags;
        this.payload = payload;
        this.version = version;
    }
}
