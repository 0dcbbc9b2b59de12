package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

/**
 * Onboarding callbacks. Kinds 0 and 1 are the permission launchers' results: the setup page
 * re-reads what is granted. Kind 2 pads the content by the system bars.
 */
public final class OnboardingCallback implements ActivityResultCallback<java.util.Map<String, Boolean>>, OnApplyWindowInsetsListener {
    public final OnboardingActivity activity;
    public final int kind;

    public OnboardingCallback(OnboardingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(java.util.Map<String, Boolean> result) {
        activity.refreshSetupPage();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
