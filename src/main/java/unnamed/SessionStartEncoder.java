/*
 * Encodes a session-start event as three named fields: a constant SESSION_START event type, the
 * event's session data and its application info. The shared INSTANCE needs no state, so one
 * encoder serves every call.
 */
package unnamed;

import java.io.IOException;

public final class SessionStartEncoder implements ObjectEncoder {
    public static final SessionStartEncoder INSTANCE = new SessionStartEncoder();
    public static final FieldDescriptor eventTypeKey = FieldDescriptor.of("eventType");
    public static final FieldDescriptor sessionDataKey = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor applicationInfoKey = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object objectToEncode, Object dataEncoderContext) throws IOException {
        SessionEvent value = (SessionEvent) objectToEncode;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        // getClass() makes a null event throw NullPointerException before anything is written to
        // the context.
        value.getClass();
        // The event type is fixed, not read from the event, so this encoder only ever emits
        // SESSION_START.
        EventType eventType = EventType.SESSION_START;
        objectEncoderContext.add(eventTypeKey, eventType);
        objectEncoderContext.add(sessionDataKey, value.sessionData);
        objectEncoderContext.add(applicationInfoKey, value.applicationInfo);
    }
}
