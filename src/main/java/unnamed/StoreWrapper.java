/*
 * Passes its factory straight to the parent constructor and adds no behavior of its own.
 */
package unnamed;

public final class StoreWrapper extends KmsEnvelopeAeadKeyProtoBuilder {
    public StoreWrapper(KeyBuilderFactory factory) {
        super(factory);
    }
}
