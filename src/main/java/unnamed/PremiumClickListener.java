package unnamed;

import android.app.Activity;

import androidx.navigation.Navigation;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.Unit;

/** The get-premium button of the premium prompt: closes the prompt and opens the premium screen. */
public final class PremiumClickListener implements Supplier {
    public final InfoSheet sheet;
    public final DialogPresenter presenter;

    public PremiumClickListener(InfoSheet sheet, DialogPresenter presenter) {
        this.sheet = sheet;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        sheet.dismiss();
        Navigation.findNavController((Activity) presenter.context, R.id.new_host_fragment).navigate(R.id.home_premium_fragment);
        return Unit.INSTANCE;
    }
}
