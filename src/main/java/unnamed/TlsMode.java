/*
 * Names the three TLS modes a caller can choose between.
 */
package unnamed;

public enum TlsMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS
}
