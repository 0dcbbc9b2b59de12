package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment;

/** Kind 28: the answer to the mic test's microphone permission request. */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final MicTestFragment fragment;
    public final byte kind;

    public PermissionCallback(MicTestFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Granted starts the recording the tap asked for; refused shows why nothing records.
        if (granted) {
            fragment.startRecording();
        } else {
            fragment.showError(fragment.getString(R.string.latency_error_permission));
        }
    }
}
