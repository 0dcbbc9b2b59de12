package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.update.ForceUpdateActivity;

/**
 * The force-update screen's update button: opens the app's store listing, in the store app when
 * there is one, else on the web (as AppUtils' openPlayStoreListing does).
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final ForceUpdateActivity activity;

    public UpdateClickListener(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
