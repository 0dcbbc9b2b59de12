package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;
import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment;

/**
 * The answer to a microphone permission request: kind 24 of the latency test, kind 28 of the mic
 * test. Granted starts what the tap asked for; refused says why nothing runs.
 */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final Fragment fragment;
    public final byte kind;

    public PermissionCallback(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (kind == 24) {
            LatencyFragment latencyFragment = (LatencyFragment) fragment;
            if (granted) {
                latencyFragment.startMeasurement();
            } else {
                // The failure shows the permission message and the grant button.
                latencyFragment.getLatencyViewModel().latencyState.setValue(new LatencyFailure(AudioIssue.MIC_UNAVAILABLE));
            }
            return;
        }
        MicTestFragment micTestFragment = (MicTestFragment) fragment;
        if (granted) {
            micTestFragment.startRecording();
        } else {
            micTestFragment.showError(micTestFragment.getString(R.string.latency_error_permission));
        }
    }
}
