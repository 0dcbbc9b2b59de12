package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.premium.PremiumFragment;

public final class PremiumFragmentCallback implements pc1 {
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
                as3 unit = as3.a;
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.updatePrices();
                }
                return unit;
            default:
                as3 unit2 = as3.a;
                if (((Boolean) obj).booleanValue()) {
                    DialogPresenter dialogPresenter = this.fragment.dialogStore;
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
