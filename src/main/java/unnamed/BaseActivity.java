package unnamed;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Hilt-style base of the app's activities (SharedActivity, OnboardingActivity). The generated
 * injection steps (component manager, context-available injection, view-model factory) live in
 * each activity itself, so this base adds nothing to AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Asks for the Bluetooth permissions (Android 12 on; before that they are granted at install),
     * as a settings switch that talks to the headset does when they are missing.
     */
    public final void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            ActivityCompat.requestPermissions(this, Permission.permissions, 110);
        }
    }
}
