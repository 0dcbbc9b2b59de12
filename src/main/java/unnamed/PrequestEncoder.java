/*
 * Encodes a Prequest as one field, "prequest", whose value is the payload read through
 * PrequestBase.
 */
package unnamed;

import java.io.IOException;

public final class PrequestEncoder implements ObjectEncoder {
    public static final PrequestEncoder instance = new PrequestEncoder();
    public static final FieldDescriptor prequestDescriptor = FieldDescriptor.of("prequest");

    @Override // unnamed.ObjectEncoder
    public final void encode(Object object, Object encoderContext) throws IOException {
        ((ObjectEncoderContext) encoderContext).add(prequestDescriptor, ((PrequestBase) ((Prequest) object)).payload);
    }
}
