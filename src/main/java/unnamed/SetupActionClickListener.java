package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

/**
 * The setup page's chips. Kind 0 asks for Bluetooth (location below API 31, where scanning needs
 * it), kind 1 for notifications, kind 2 opens the battery-optimisation exemption; the chips are
 * read again when the page resumes or a result arrives.
 */
public final class SetupActionClickListener implements View.OnClickListener {
    public final OnboardingSetupFragment fragment;
    public final int kind;

    public SetupActionClickListener(OnboardingSetupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!(fragment.getActivity() instanceof OnboardingActivity)) {
            return;
        }
        OnboardingActivity activity = (OnboardingActivity) fragment.getActivity();
        switch (kind) {
            case 0:
                activity.permissionLauncher.launch(Build.VERSION.SDK_INT >= 31 ? Permission.BLUETOOTH_SCAN : Permission.LOCATION);
                return;
            case 1:
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.settingsLauncher.launch(Permission.SDK_33_PERMISSION);
                }
                return;
            default:
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
        }
    }
}
