/*
 * Encodes a log event into a JSON value writer as two fields, logSource then logEventDropped,
 * through the single INSTANCE. Each field descriptor carries an unmodifiable property map keyed by
 * EventSource.class. For the source field that map holds an EncoderFactory built with 1, and for
 * the dropped field one built with 2. Both descriptors are created once, in the static block.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldDescriptor logSourceKey;
    public static final FieldDescriptor logEventDroppedKey;

    static {
        LogEventEncoder logEventEncoder = new LogEventEncoder();
        INSTANCE = logEventEncoder;
        EncoderFactory sourceFactory = new EncoderFactory(1);
        HashMap hashMap = new HashMap();
        hashMap.put(EventSource.class, sourceFactory);
        // The HashMap is copied before it is wrapped, so later changes to hashMap cannot reach the
        // descriptor.
        logSourceKey = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap(hashMap)));
        EncoderFactory droppedFactory = new EncoderFactory(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(EventSource.class, droppedFactory);
        logEventDroppedKey = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogEvent2 logEvent2 = (LogEvent2) obj;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) obj2;
        jsonValueWriter.writeObject(logSourceKey, logEvent2.logSource);
        jsonValueWriter.writeObject(logEventDroppedKey, logEvent2.logEventDropped);
    }
}
