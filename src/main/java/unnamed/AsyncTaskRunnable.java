/*
 * Runs one measurement read chosen by an integer type on the caller's thread and publishes it
 * through a shared AtomicReference. Types 0 to 4 read a boolean, double, int, long or string flag
 * for the app ID while holding the reference's monitor, then call notify so a thread waiting on
 * that same reference wakes up. Type 5 and every other value instead queue a ServiceCallTask that
 * receives the reference, so filling it is left to that task.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads a measurement value and hands it back through the shared reference, notifying waiters.
 */
public final class AsyncTaskRunnable implements Runnable {
    public final AtomicReference result;
    public final MeasurementApi owner;

    /**
     * Selects the branch in run; values outside 0 to 5, negatives included, reach the default
     * branch.
     */
    public final int taskType;

    public AsyncTaskRunnable(MeasurementApi api, AtomicReference atomicReference, int typeFlag) {
        this.taskType = typeFlag;
        // Every branch of this ladder stores the same reference and owner, so typeFlag matters
        // only through taskType. requireNonNull throws NullPointerException before owner is set
        // when api is null.
        if (typeFlag != 1) {
            if (typeFlag != 2) {
                if (typeFlag != 3) {
                    if (typeFlag != 4) {
                        this.result = atomicReference;
                        Objects.requireNonNull(api);
                        this.owner = api;
                        return;
                    } else {
                        this.result = atomicReference;
                        Objects.requireNonNull(api);
                        this.owner = api;
                        return;
                    }
                } else {
                    this.result = atomicReference;
                    Objects.requireNonNull(api);
                    this.owner = api;
                    return;
                }
            } else {
                this.result = atomicReference;
                Objects.requireNonNull(api);
                this.owner = api;
                return;
            }
        }
        this.result = atomicReference;
        Objects.requireNonNull(api);
        this.owner = api;
    }

    /**
     * Unlike the other constructor, this one never checks api for null, and the boolean argument
     * goes unread.
     */
    public AsyncTaskRunnable(MeasurementApi api, AtomicReference atomicReference, int typeFlag, boolean placeholder) {
        this.taskType = typeFlag;
        this.owner = api;
        this.result = atomicReference;
    }

    private final void runAndNotify() {
        AtomicReference reference = this.result;
        // Synchronizes on the same object that run's other branches lock, so waiters use one
        // monitor for all types.
        synchronized (reference) {
            try {
                MeasurementService service = (MeasurementService) this.owner.service;
                reference.set(service.config.getString(service.appInfo().getAppId(), MeasurementFlags.STRING_TEST_FLAG));
            } finally {
                // Notifying inside finally wakes a waiter even when the read throws; the exception
                // still propagates after the lock is released.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                synchronized (result) {
                    try {
                        MeasurementService service = (MeasurementService) owner.service;
                        // Cases 0 to 3 repeat one pattern: look up the service, read the flag
                        // keyed by app ID, set it, notify in finally. Only the getter and flag
                        // differ.
                        result.set(service.config.getBoolean(service.appInfo().getAppId(), MeasurementFlags.BOOLEAN_TEST_FLAG));
                    } finally {
                        result.notify();
                    }

                }
                break;
            case 1:
                synchronized (result) {
                    try {
                        MeasurementService service = (MeasurementService) owner.service;
                        result.set(service.config.getDouble(service.appInfo().getAppId(), MeasurementFlags.DOUBLE_TEST_FLAG));
                    } finally {
                        result.notify();
                    }
                }
                break;
            case 2:
                synchronized (result) {
                    try {
                        MeasurementService service = (MeasurementService) owner.service;
                        result.set(service.config.getInt(service.appInfo().getAppId(), MeasurementFlags.INT_TEST_FLAG));
                    } finally {
                        result.notify();
                    }
                }
                break;
            case 3:
                synchronized (result) {
                    try {
                        MeasurementService service = (MeasurementService) owner.service;
                        result.set(service.config.getLong(service.appInfo().getAppId(), MeasurementFlags.LONG_TEST_FLAG));
                    } finally {
                        result.notify();
                    }
                }
                break;
            case 4:
                runAndNotify();
                break;
            case 5: {
                ServiceComponent component = owner;
                // ensureInitialized runs on the settings before their stored event params are read
                // into the bundle sent with the call.
                AppSettings settings = ((MeasurementService) component.service).settings;
                MeasurementService.ensureInitialized(settings);
                Bundle params = settings.eventParams.read();
                ServiceClient client = ((MeasurementService) component.service).serviceClient();
                AtomicReference reference = result;
                // The worker-thread and initialization checks come before building app metadata,
                // and the reference is passed to the task unnotified.
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata metadata = client.buildAppMetadata(false);
                client.runOnService(new ServiceCallTask(client, reference, metadata, params, 14, false));
                break;
            }
            default: {
                ServiceClient client = ((MeasurementService) owner.service).serviceClient();
                // Uses a one-feature set containing SGTM_CLIENT instead of a bundle, with call
                // code 15 in place of 14.
                FeatureSet features = FeatureSet.of(Feature.SGTM_CLIENT);
                AtomicReference reference = result;
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata metadata = client.buildAppMetadata(false);
                client.runOnService(new ServiceCallTask(client, reference, metadata, features, 15, false));
                break;
            }
        }
    }
}
