/*
 * Holds three providers for Firebase client request headers. It also defines static descriptors
 * for the x-firebase-client, x-firebase-client-log-type and x-firebase-gmpid headers, all of which
 * share the same string codec. The descriptors are created once, when the class is initialized.
 */
package unnamed;

import java.util.BitSet;

public final class FirebaseClientHeaders {

    public final Supplier2 userAgentProvider;
    public final Supplier2 heartbeatProvider;
    public final InstallationIdProvider installationIdProvider;

    private final static String HEADER_CLIENT = "x-firebase-client";
    public final static HttpHeader CLIENT_HEADER;
    public final static HttpHeader CLIENT_LOG_TYPE_HEADER;
    public final static HttpHeader GMP_ID_HEADER;

    static {
        DataCodec stringCodec = ClientHeaders.STRING_CODEC;
        // Read only so that its class is initialized first
        BitSet set = HeaderConstants.ALLOWED_CHARS;
        CLIENT_LOG_TYPE_HEADER = new HttpHeader("x-firebase-client-log-type", stringCodec);

        CLIENT_HEADER = new HttpHeader(HEADER_CLIENT, stringCodec);
        GMP_ID_HEADER = new HttpHeader("x-firebase-gmpid", stringCodec);
    }

    /**
     * Stores the three providers as given, with no null checks.
     */
    public FirebaseClientHeaders(Supplier2 userAgentProvider, Supplier2 heartbeatProvider, InstallationIdProvider installationIdProvider) {
        this.userAgentProvider = userAgentProvider;
        this.heartbeatProvider = heartbeatProvider;
        this.installationIdProvider = installationIdProvider;
    }
}
