/*
 * Immutable wrapper that keeps the one EqualizerGainSheet passed to its constructor.
 */
package unnamed;

public final class EqualizerGainSheetHolder {

    public EqualizerGainSheetHolder(EqualizerGainSheet delegate) {
        super();
        this.delegate = delegate;
    }

    public final EqualizerGainSheet delegate;
}
