/*
 * Reacts to audio outputs being connected: each added device that is a sink with a type in
 * IdSets.ALLOWED_IDS is logged, and a DeviceChangeTask for the listener is posted on the owner's
 * handler to run after 500 ms. The owner holds the shared state: the handler, the initialized flag
 * and pendingTask, which lets a new batch cancel a still-waiting task so a burst of additions
 * yields one delayed notification.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.os.Handler;

import java.util.ArrayList;

public final class AudioDeviceMonitor extends AudioDeviceCallback {
    public final AudioOwner owner;
    public final DeviceListener listener;

    public AudioDeviceMonitor(AudioOwner owner, DeviceListener callback) {
        super();

        this.owner = owner;
        this.listener = callback;
    }


    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioOwner owner = this.owner;

        Handler handler = owner.handler;

        // the first callback only marks the monitor as initialized
        if (!owner.initialized) {
            owner.initialized = true;
            return;
        }

        // A null array is handled as empty, which yields no sinks and so returns early below.
        if (addedDevices == null) {
            addedDevices = new AudioDeviceInfo[0];
        }

        ArrayList<AudioDeviceInfo> newSinks = new ArrayList<>();

        AudioDeviceInfo device;
        int count = addedDevices.length;
        for (int index = 0; index < count; ++index) {
            device = addedDevices[index];

            if (device.isSink() && IdSets.ALLOWED_IDS.contains(device.getType())) {
                newSinks.add(device);
            }
        }

        if (newSinks.isEmpty()) {
            return;
        }

        ForwardingLogger provider = AppLogs.logger;
        provider.tag("APP");

        provider.info(
                "Audio output added: %s",
                CollectionOps.joinToString(
                        newSinks,
                        null,
                        null,
                        null,
                        new DatabaseTaskFunction(13),
                        31)
        );

        // Example: additions at 0 ms and 300 ms leave one task, which runs at 800 ms.
        Runnable pending = owner.pendingTask;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }

        DeviceChangeTask task = new DeviceChangeTask(this.listener, 6);
        owner.pendingTask = task;
        handler.postDelayed(task, 500L);
    }
}
