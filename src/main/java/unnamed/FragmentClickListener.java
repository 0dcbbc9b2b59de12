package unnamed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment;

import kotlinx.coroutines.Job;

/**
 * The mic test's buttons: 0 navigates up; 1 is the action button (stop while a run is active,
 * play the recording again when done, else record); 2 records again.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final MicTestFragment fragment;
    public final byte action;

    public FragmentClickListener(MicTestFragment fragment, byte action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            case 1: {
                AudioPlaybackViewModel viewModel = fragment.getViewModel();
                Job job = viewModel.playbackJob;
                if (job != null && job.isActive()) {
                    // The run sees the flag between chunks and ends without a final state.
                    viewModel.stopRequested = true;
                    job.cancel(null);
                    viewModel.state.setValue(PlaybackStatus.IDLE);
                } else if (viewModel.uiState.getValue() instanceof PlaybackDone) {
                    viewModel.startPlayback(new CodecCoroutine((byte) 21, null, viewModel));
                } else {
                    fragment.startRecording();
                }
                return;
            }
            default:
                fragment.startRecording();
        }
    }
}
