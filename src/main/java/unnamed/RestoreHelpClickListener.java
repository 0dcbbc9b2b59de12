package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The restore help sheet's buttons. Kind 0, the primary button: on error it checks again, when
 * nothing was found it opens the app's Play Store page (the browser if no store app answers).
 * Kind 1, the secondary button, closes the sheet.
 */
public final class RestoreHelpClickListener implements View.OnClickListener {
    public final RestoreHelpBottomSheet sheet;
    public final int kind;

    public RestoreHelpClickListener(RestoreHelpBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            sheet.dismiss();
            return;
        }
        if (sheet.state == RestoreState.ERROR) {
            sheet.startCheck();
            return;
        }
        String packageName = sheet.requireContext().getPackageName();
        try {
            sheet.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            sheet.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
