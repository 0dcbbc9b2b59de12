package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import kotlin.jvm.functions.Function0;

/**
 * The equalizer service's audio device callback: when an output is added or removed, the
 * listener runs once the changes have settled (500 ms after the last one), so a burst of
 * changes rebuilds the effects once.
 */
public final class OutputDeviceCallback extends AudioDeviceCallback {
    public final AudioMonitorState monitor;
    public final Function0 listener;

    public OutputDeviceCallback(AudioMonitorState monitor, Function0 listener) {
        this.monitor = monitor;
        this.listener = listener;
        monitor.active = true;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        onChanged(addedDevices);
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        onChanged(removedDevices);
    }

    private void onChanged(AudioDeviceInfo[] devices) {
        if (!monitor.active || devices == null) {
            return;
        }
        boolean output = false;
        for (AudioDeviceInfo device : devices) {
            if (device.isSink()) {
                output = true;
                break;
            }
        }
        if (!output) {
            return;
        }
        Runnable pending = monitor.pendingRunnable;
        if (pending != null) {
            monitor.handler.removeCallbacks(pending);
        }
        Runnable task = () -> {
            monitor.pendingRunnable = null;
            if (monitor.active) {
                listener.invoke();
            }
        };
        monitor.pendingRunnable = task;
        monitor.handler.postDelayed(task, 500L);
    }
}
