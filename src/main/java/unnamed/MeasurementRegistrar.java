/*
 * Lets code call Android's MeasurementManager from coroutines. Each public method forwards with
 * this to a static helper. Most helpers build a pending object from the caller's continuation and
 * pass the manager an executor plus a callback that wraps it. They then return either the result
 * or ad0.COROUTINE_SUSPENDED. registerSources instead runs an sc block through p53.o.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

public abstract class MeasurementRegistrar {
    /**
     * Every helper reads this manager; subclasses supply it through the constructor.
     */
    public final MeasurementManager measurementManager;

    public MeasurementRegistrar(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }

    public static Object registerWebSourceImpl(MeasurementRegistrar registrar, bn0 request, bc0 continuation) {
        new ay(1, oj4.s(continuation)).s();
        MeasurementManager manager = registrar.measurementManager;
        throw null;
    }

    public static Object getMeasurementApiStatus(MeasurementRegistrar registrar, bc0 continuation) {
        ay pending = new ay(1, oj4.s(continuation));
        pending.s();
        // Matches the manager's Executor plus OutcomeReceiver signature: l7(2) is the executor,
        // and dc0 relays the outcome into the pending object.
        registrar.measurementManager.getMeasurementApiStatus(new l7(2), new dc0(pending));
        // Returns the status value itself when ready, unlike the register helpers, which drop
        // their values.
        return pending.r();
    }

    public static Object registerSourcesImpl(MeasurementRegistrar registrar, vd3 request, bc0 continuation) {
        // The sc block carries both the registrar and the request; only a suspended result passes
        // through, and a completed one becomes as3.a.
        Object result = p53.o(new sc(18, null, registrar, request), continuation);
        if (result == ad0.COROUTINE_SUSPENDED) {
            return result;
        }
        return as3.a;
    }

    public static Object registerSourceImpl(MeasurementRegistrar registrar, Uri uri, InputEvent event, bc0 continuation) {
        ay pending = new ay(1, oj4.s(continuation));
        pending.s();
        registrar.measurementManager.registerSource(uri, event, new l7(2), new dc0(pending));
        Object result = pending.r();
        // Any completed value is replaced by as3.a, so callers learn that registration finished
        // but get no value back.
        if (result == ad0.COROUTINE_SUSPENDED) {
            return result;
        }
        return as3.a;
    }

    public static Object registerTriggerImpl(MeasurementRegistrar registrar, Uri uri, bc0 continuation) {
        ay pending = new ay(1, oj4.s(continuation));
        pending.s();
        registrar.measurementManager.registerTrigger(uri, new l7(2), new dc0(pending));
        Object result = pending.r();
        if (result == ad0.COROUTINE_SUSPENDED) {
            return result;
        }
        return as3.a;
    }

    public static Object registerWebTriggerImpl(MeasurementRegistrar registrar, ry3 request, bc0 continuation) {
        new ay(1, oj4.s(continuation)).s();
        MeasurementManager manager = registrar.measurementManager;
        throw null;
    }

    public static Object registerWebRequestImpl(MeasurementRegistrar registrar, sy3 request, bc0 continuation) {
        new ay(1, oj4.s(continuation)).s();
        MeasurementManager manager = registrar.measurementManager;
        throw null;
    }

    /**
     * The public methods pass this to the static helpers, so a subclass can override one entry
     * point and still reuse the shared helper.
     */
    public Object registerWebSource(bn0 request, bc0 continuation) {
        return registerWebSourceImpl(this, request, continuation);
    }

    public Object getMeasurementStatus(bc0 continuation) {
        return getMeasurementApiStatus(this, continuation);
    }

    public Object registerSources(vd3 request, bc0 continuation) {
        return registerSourcesImpl(this, request, continuation);
    }

    public Object registerSource(Uri uri, InputEvent event, bc0 continuation) {
        return registerSourceImpl(this, uri, event, continuation);
    }

    public Object registerTrigger(Uri uri, bc0 continuation) {
        return registerTriggerImpl(this, uri, continuation);
    }

    public Object registerWebTrigger(ry3 request, bc0 continuation) {
        return registerWebTriggerImpl(this, request, continuation);
    }

    public Object registerWebRequest(sy3 request, bc0 continuation) {
        return registerWebRequestImpl(this, request, continuation);
    }
}
