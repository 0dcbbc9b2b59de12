/*
 * On each playback configuration change, checks whether any playback is active and launches a
 * CacheTrimJob with that flag on the usage tracker's scope.
 */
package unnamed;

import android.media.AudioManager;

import java.util.List;

public final class PlaybackConfigListener extends AudioManager.AudioPlaybackCallback {

  @Override
  public final void onPlaybackConfigChanged(List configs) {
    boolean playing = ClockSource.hasActivePlayback(configs);
    CoroutineLauncher.launch(BluetoothUsageTracker.scope, null, null, new CacheTrimJob(playing), 3);
  }
}
