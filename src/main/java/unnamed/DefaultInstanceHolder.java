/*
 * Pairs a required default message instance with the parser obtained from that instance; the
 * constructor rejects a null instance before asking it for the parser.
 */
package unnamed;

public final class DefaultInstanceHolder {
    public static final ThreadLocal cache = new ThreadLocal();
    public final LiteMessage defaultInstance;
    public final MessageParser parser;

    public DefaultInstanceHolder(LiteMessage defaultInstance) {
        CoroutineUtils.checkNotNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        this.parser = (MessageParser) ((GeneratedLiteMessage) defaultInstance).getMethod(7);
    }
}
