/*
 * Encodes a ProcessInfo by writing its name, pid, importance and default-process flag into the
 * encoder context under four fixed field descriptors, in that order; the shared INSTANCE and
 * static descriptors serve every call.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {
  public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
  public static final FieldDescriptor processNameKey =
      FieldDescriptor.of("processName");
  public static final FieldDescriptor pidKey =
	      FieldDescriptor.of("pid");
  public static final FieldDescriptor importanceKey =
	      FieldDescriptor.of("importance");
  public static final FieldDescriptor defaultProcessKey =
	      FieldDescriptor.of("defaultProcess");

  @Override
  public final void encode(Object obj, Object encoderContext) throws IOException {
	// Both arguments are cast, so other object or context types fail with ClassCastException.
	final ProcessInfo processInfo = (ProcessInfo) obj;
	ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
	objectEncoderContext.add(processNameKey, processInfo.processName);
    objectEncoderContext.addInt(pidKey, processInfo.pid);
    objectEncoderContext.addInt(importanceKey, processInfo.importance);
    objectEncoderContext.addBoolean(defaultProcessKey, processInfo.defaultProcess);
  }
}
