package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

/**
 * The RuStore banner of activity_main. Kind 0 (the banner) opens the app's RuStore page; kind 1
 * (its close button) hides the banner for this activity instance.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final SharedActivity activity;
    public final int kind;

    public BannerClickListener(SharedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RustoreRedirectHelper.getRustoreUrl()));
            activity.startActivity(intent);
            return;
        }
        activity.bannerHidden = true;
        activity.updateBannerVisibility();
    }
}
