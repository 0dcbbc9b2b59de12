package unnamed;

public final class SettingsBuilder extends KmsEnvelopeAeadKeyProtoBuilder {
    public SettingsBuilder(MessageBase messageBase) {
        super(messageBase);
    }
}
