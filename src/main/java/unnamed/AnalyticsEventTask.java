/*
 * Queues one of two calls on the measurement service, chosen by which constructor built the task:
 * kind 0 asks for user properties and hands the result to a listener, and kind 1 logs an event
 * with a bundle. execute() reads the service from the shared sdk at run time and checks that it is
 * non-null, so the task must run after that service is set. On failure only kind 0 answers,
 * delivering null so that its listener still gets a reply.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class AnalyticsEventTask extends MeasurementTask {

    public final int kind;
    public final MeasurementSdk service;
    public final String name;
    public final String origin;
    /**
     * Holds a Bundle for kind 1 or a ResultListener for kind 0, and execute and onFailure cast it
     * by kind.
     */
    public final Object payload;
    public final boolean flagValue;

    public AnalyticsEventTask(MeasurementSdk sdk, String str, String str2, Bundle bundle, boolean receiveCallbacks) {
        super(sdk, true);
        this.kind = 1;
        this.service = sdk;
        this.name = str;
        this.origin = str2;
        this.payload = bundle;
        this.flagValue = receiveCallbacks;
    }

    public AnalyticsEventTask(MeasurementSdk sdk, String str, String str2, boolean valueBool, ResultListener diagnosticsListener) {
        super(sdk, true);
        this.kind = 0;
        Objects.requireNonNull(sdk);
        this.service = sdk;
        this.name = str;
        this.origin = str2;
        this.flagValue = valueBool;
        this.payload = diagnosticsListener;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                MeasurementService measurementService = this.service.measurementService;
                NullChecks.checkNotNull(measurementService);
                measurementService.getUserProperties(this.name, this.origin, this.flagValue, (ResultListener) this.payload);
                return;
            default:
                // Kind 1 passes along the wall-clock and elapsed times the base task recorded,
                // plus a fixed true argument.
                long timestamp = this.timestampMillis;
                long elapsed = this.elapsedMillis;
                MeasurementService measurementService2 = this.service.measurementService;
                NullChecks.checkNotNull(measurementService2);
                measurementService2.logEventWithElapsedTime(this.name, this.origin, (Bundle) this.payload, this.flagValue, true, timestamp, elapsed);
                return;
        }
    }

    @Override
    public void onFailure() {
        switch (this.kind) {
            case 0:
                ((ResultListener) this.payload).deliver(null);
                return;
            default:
                return;
        }
    }
}
