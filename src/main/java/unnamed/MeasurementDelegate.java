/*
 * Adapts a MeasurementService to AbstractMeasurement by forwarding every overridden call with the
 * same arguments and returning the service's result unchanged. It adds no state, checks or
 * conversions of its own, so how nulls, failures and threads are handled is decided by the wrapped
 * service alone.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends AbstractMeasurement {
    /**
     * The only target of all calls; it is set once in the constructor and never replaced.
     */
    public final MeasurementService delegate;

    /**
     * There is no null check here, so a null service shows up as a NullPointerException on the
     * first forwarded call.
     */
    public MeasurementDelegate(MeasurementService measurementService) {
        this.delegate = measurementService;
    }

    @Override
    public final long getSessionTimeout() {
        return this.delegate.getSessionTimeout();
    }

    @Override
    public final String getAppId() {
        return this.delegate.getAppId();
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        // The delegate's list is returned as it is; this layer makes no copy, and the same holds
        // for the map returned by getUserProperties.
        return this.delegate.getConditionalUserProperties(str, str2);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.delegate.getMaxUserProperties(str);
    }

    @Override
    public final String getOrigin() {
        return this.delegate.getOrigin();
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.delegate.getUserProperties(str, str2, z);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.delegate.logEvent(str, str2, bundle);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        this.delegate.setConditionalUserProperty(bundle);
    }

    @Override
    public final void setDefaultEventParameters(String str) {
        this.delegate.setDefaultEventParameters(str);
    }

    @Override
    public final void setMinimumSessionDuration(String str) {
        this.delegate.setMinimumSessionDuration(str);
    }

    @Override
    public final void setUserProperty(String str, String str2, Bundle bundle) {
        this.delegate.setUserProperty(str, str2, bundle);
    }
}
