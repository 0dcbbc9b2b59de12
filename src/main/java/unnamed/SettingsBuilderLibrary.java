/*
 * Adds no behaviour of its own: it only hands the given message base to its parent builder's
 * constructor.
 */
package unnamed;

public final class SettingsBuilderLibrary extends KmsEnvelopeAeadKeyProtoBuilder {
    public SettingsBuilderLibrary(MessageBase messageBase) {
        super(messageBase);
    }
}
