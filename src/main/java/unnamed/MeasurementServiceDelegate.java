/*
 * Thin adapter that places a MeasurementService behind the MeasurementServiceStub type. Each of
 * the thirteen overridden methods passes its arguments unchanged to the method of the same name on
 * service and returns that call's result where there is one. It adds no state or checks of its
 * own, so results and failures are those of the wrapped service.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceDelegate extends MeasurementServiceStub {

    /**
     * The single target of every call, fixed at construction; a null here would surface only when
     * a method is first called.
     */
    public final MeasurementService service;

    public MeasurementServiceDelegate(MeasurementService service) {
        this.service = service;
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.service.logEvent(str, str2, bundle);
    }

    @Override
    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.service.setConditionalUserProperty(str, str2, bundle);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.service.getConditionalUserProperties(str, str2);
    }

    @Override
    public final void setConditionalUserPropertyAsync(Bundle bundle) {
        this.service.setConditionalUserPropertyAsync(bundle);
    }

    @Override
    public final int getMaxUserProperties(String str) {
        return this.service.getMaxUserProperties(str);
    }

    @Override
    public final void endAdUnitExposure(String str) {
        this.service.endAdUnitExposure(str);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.service.getUserProperties(str, str2, z);
    }

    @Override
    public final void clearConditionalUserProperty(String str) {
        this.service.clearConditionalUserProperty(str);
    }

    @Override
    public final String getAppInstanceId() {
        return this.service.getAppInstanceId();
    }

    @Override
    public final String getAppId() {
        return this.service.getAppId();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.service.getCurrentScreenName();
    }

    @Override
    public final String getGmpAppId() {
        return this.service.getGmpAppId();
    }

    @Override
    public final long generateEventId() {
        return this.service.generateEventId();
    }
}
