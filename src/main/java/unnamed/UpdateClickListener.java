package unnamed;

import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.update.ForceUpdateActivity;

/** The force-update screen's update button: opens the app's store listing. */
public final class UpdateClickListener implements View.OnClickListener {
    public final ForceUpdateActivity activity;

    public UpdateClickListener(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtilsKt.openPlayStoreListing(activity);
    }
}
