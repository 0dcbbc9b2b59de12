package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

/**
 * The home screen's volume watcher: its ReceiverBase calls refreshVolume on each
 * VOLUME_CHANGED broadcast, and the music stream's level (in percent) goes to the state's
 * volume level, which the fragment shows.
 */
public final class VolumeController implements VolumeTarget {
    public final BluetoothFragment fragment;
    public boolean muted;

    public VolumeController(BluetoothFragment fragment, boolean muted) {
        this.fragment = fragment;
        this.muted = muted;
    }

    @Override
    public void onVolumeChanged() {
        refreshVolume();
    }

    public final void refreshVolume() {
        if (!fragment.isAdded()) {
            return;
        }
        AudioManager audio = (AudioManager) fragment.requireContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = max > 0 ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : -1;
        muted = level == 0;
        fragment.getViewModel().state.volumeState.volumeLevel.setValue(level);
    }
}
