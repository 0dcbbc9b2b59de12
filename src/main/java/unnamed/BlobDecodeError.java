/*
 * Names the distinct outcomes a blob decode can end with instead of data.
 */
package unnamed;

public enum BlobDecodeError {
    NO_BLOB,
    BAD_BASE64,
    TOO_SHORT,
    UNSUPPORTED_VERSION,
    BAD_DEFLATE,
    EMPTY
}
