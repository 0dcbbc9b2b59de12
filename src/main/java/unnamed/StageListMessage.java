/*
 * A lite protocol-buffer message holding one repeated field of StageMessage values. A shared
 * default instance, registered at class load, is the prototype for builders, the schema and a
 * lazily built parser. dynamicMethod answers the runtime's requests by method ordinal.
 */
package unnamed;

import java.util.ArrayList;

public final class StageListMessage extends MessageLiteBase {
    private static final StageListMessage DEFAULT_INSTANCE;
    public static final int STAGES_FIELD_NUMBER = 1;
    private static volatile MessageParser PARSER;
    private ProtoList stages_ = ProtoArrayList.EMPTY;

    static {
        StageListMessage stageListMessage = new StageListMessage();
        DEFAULT_INSTANCE = stageListMessage;
        MessageLiteBase.registerDefaultInstance(StageListMessage.class, stageListMessage);
    }

    public static StageListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StageListMessageBuilder newBuilder() {
        return (StageListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinal 0 returns the byte 1, 2 the schema, 3 a new empty message, 4 a builder, 5 the
        // default instance and 6 the parser. Ordinal 1 and any other value throw.
        int ordinal = BitUtils.methodOrdinal(method);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        if (ordinal != 6) {
                            throw null;
                        }
                        MessageParser parser = PARSER;
                        // Double-checked locking on the class, together with the volatile field,
                        // builds the parser once even under concurrent calls.
                        if (parser == null) {
                            synchronized (StageListMessage.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new StageListMessageBuilder(DEFAULT_INSTANCE);
            }
            return new StageListMessage();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"stages_", StageMessage.class});
    }

    public final void addAllStages(ArrayList arrayList) {
        ProtoList stages = this.stages_;
        // An immutable list, such as the shared empty one, is first replaced by a mutable copy
        // with double the capacity, so a shared list is not modified. Example: size 3 gives
        // capacity 6.
        if (!((AbstractProtoList) stages).isMutable) {
            ProtoList copy = stages.mutableCopyWithCapacity(stages.size() << 1);
            this.stages_ = copy;
            stages = copy;
        }
        MessageBuilderBase.addAll(arrayList, stages);
    }

    public final ProtoList getStages() {
        return this.stages_;
    }
}
