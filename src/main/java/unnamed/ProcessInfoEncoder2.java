/*
 * Encodes a process description as four named fields: processName, pid, importance and
 * defaultProcess. The values are read by casting the object to ProcessInfoValue, so any other
 * ProcessInfo implementation fails with ClassCastException. The encoder instance and its
 * descriptors are shared statics.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder2 implements ObjectEncoder {
    public static final ProcessInfoEncoder2 instance = new ProcessInfoEncoder2();
    public static final FieldDescriptor processNameKey = FieldDescriptor.of("processName");
    public static final FieldDescriptor pidKey = FieldDescriptor.of("pid");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");
    public static final FieldDescriptor defaultProcessKey = FieldDescriptor.of("defaultProcess");

    @Override // unnamed.ObjectEncoder
    public final void encode(Object object, Object encoderContext) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        objectEncoderContext.add(processNameKey, ((ProcessInfoValue) processInfo).processName);
        ProcessInfoValue processInfoValue = (ProcessInfoValue) processInfo;
        // pid and importance are written as int fields and defaultProcess as a boolean field,
        // instead of as generic objects.
        objectEncoderContext.addInt(pidKey, processInfoValue.pid);
        objectEncoderContext.addInt(importanceKey, processInfoValue.importance);
        objectEncoderContext.addBoolean(defaultProcessKey, processInfoValue.defaultProcess);
    }
}
