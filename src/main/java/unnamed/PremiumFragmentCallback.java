/*
 * Boolean callback for PremiumFragment whose action depends on kind. With kind 0, a true value
 * re-binds the price state. With any other kind, a true value shows the YOU_PREMIUM dialog and
 * pops the navigation back stack. A false value does nothing in either case, and both return Unit.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.premium.PremiumFragment;

public final class PremiumFragmentCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final PremiumFragment fragment;

    public PremiumFragmentCallback(PremiumFragment premiumFragment, int kind) {
        this.kind = kind;
        this.fragment = premiumFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object unit = kotlin.Unit.INSTANCE;
                // Unboxing throws NullPointerException if obj is null, and the cast throws
                // ClassCastException if obj is not a Boolean.
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.bindPriceState();
                }
                return unit;
            default:
                Object unit2 = kotlin.Unit.INSTANCE;
                if (((Boolean) obj).booleanValue()) {
                    DialogPresenter dialogPresenter = this.fragment.dialogStore;
                    // dialogStore must be set before this runs; throwUninitialized reports the
                    // field by name, and if it returns, throw null raises NullPointerException.
                    if (dialogPresenter == null) {
                        Equality.throwUninitialized("dialogStore");
                        throw null;
                    }
                    dialogPresenter.show(ScreenKey.YOU_PREMIUM);
                    NavControllerHelper.findNavController(this.fragment).popBackStack();
                }
                return unit2;
        }
    }
}
