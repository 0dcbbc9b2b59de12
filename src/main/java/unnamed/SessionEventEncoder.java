/*
 * Stateless singleton ObjectEncoder that writes a CollectionStatus through an EncoderContext as
 * three named fields: performance and crashlytics via add, sessionSamplingRate via addNumber. Both
 * arguments are cast first, so wrong types fail with ClassCastException before anything is
 * written.
 */
package unnamed;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor PERFORMANCE = FieldDescriptor.of("performance");
    public static final FieldDescriptor CRASHLYTICS = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor SESSION_SAMPLING_RATE = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CollectionStatus status = (CollectionStatus) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(PERFORMANCE, status.performance);
        context.add(CRASHLYTICS, status.crashlytics);
        context.addNumber(SESSION_SAMPLING_RATE, status.sessionSamplingRate);
    }
}
