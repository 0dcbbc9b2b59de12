/*
 * Encodes a throwable description by writing type, reason, frames, causedBy and overflowCount into
 * the encoder context under fixed descriptors; frames and causedBy go to the context as objects,
 * so how they are encoded is left to the context.
 */
package unnamed;

import java.io.IOException;

public final class ThrowableEncoder implements ObjectEncoder {
  public static final ThrowableEncoder INSTANCE = new ThrowableEncoder();
  public static final FieldDescriptor typeKey =
      FieldDescriptor.of("type");
  public static final FieldDescriptor reasonKey =
		  FieldDescriptor.of("reason");
  public static final FieldDescriptor framesKey =
		  FieldDescriptor.of("frames");
  public static final FieldDescriptor causedByKey =
		  FieldDescriptor.of("causedBy");
  public static final FieldDescriptor overflowCountKey =
		  FieldDescriptor.of("overflowCount");

@Override
public final void encode(Object obj, Object context) throws IOException
{
  final ThrowableInfo throwable = (ThrowableInfo) obj;
  ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
  // Every field is read through the Binaries cast, so the object must be both ThrowableInfo and
  // Binaries.
  String type = ((Binaries)throwable).type;
  encoderContext.add(typeKey, type);
  Binaries binaries = (Binaries)throwable;
  encoderContext.add(reasonKey, binaries.reason);
  encoderContext.add(framesKey, binaries.frames);
  encoderContext.add(causedByKey, binaries.causedBy);
  encoderContext.addInt(overflowCountKey, binaries.overflowCount);
}
}
