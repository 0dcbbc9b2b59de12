package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.premium.PremiumFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The premium screen's flow observers; kind 0: the stored pricing details changed, the prices are
 * painted again; kind 1: the price state (true: paint the prices) and kind 2: the purchase events
 * (true: premium is owned), both answered by the screen's PremiumFragmentCallback.
 */
public final class StateObserver implements Function1<Object, Object> {
    public final PremiumFragment fragment;
    public final byte kind;

    public StateObserver(PremiumFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            fragment.bindPriceState();
            return Unit.INSTANCE;
        }
        return new PremiumFragmentCallback(fragment, kind - 1).invoke(value);
    }
}
