/*
 * Encodes a log request by writing the list held by its batched form to a JSON value writer under
 * the single field named "logRequest".
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object object, Object obj) throws IOException {
        LogRequest logRequest = (LogRequest) object;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) obj;
        // The cast means every LogRequest passed in must be a BatchedLogRequest; any other subtype
        // throws ClassCastException here.
        ArrayList list = ((BatchedLogRequest) logRequest).logRequests;
        jsonValueWriter.writeObject(LOG_REQUEST_DESCRIPTOR, list);
    }
}
