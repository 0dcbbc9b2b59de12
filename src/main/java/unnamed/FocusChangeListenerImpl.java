package unnamed;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;

import java.util.List;

/**
 * Playback callback of the equalizer's session tracker (kind 2): any change in the players
 * rescans the audio sessions of {@link AudioFocusController}.
 */
public final class FocusChangeListenerImpl extends AudioManager.AudioPlaybackCallback {
    public final Object target;
    public final int kind;

    public FocusChangeListenerImpl(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
        switch (this.kind) {
            case 2:
                ((AudioFocusController) this.target).reschedule();
                return;
            default:
                return;
        }
    }
}
