/*
 * Opens calls through the channel's current picker, which is held in an atomic reference shared by
 * updatePicker and newStream. While the reference still holds the INITIAL_PICKER sentinel,
 * newStream schedules a refresh on the serial executor; if the picker is still unset, it queues a
 * PendingStream, which updatePicker resumes once the sentinel is replaced. With a null picker,
 * calls go straight to the delayed transport. A ReadyPicker adds a route from its routing table to
 * the call options, and any other picker wraps the call in a PickerCall.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ChannelPickerTransport extends TransportBase {
    public final ChannelCore channel;
    public final InnerChannel delayedTransport;
    public final String authority;
    /**
     * Compared by identity against the INITIAL_PICKER sentinel to tell whether a picker has ever
     * been set.
     */
    public final AtomicReference picker = new AtomicReference<>(ChannelCore.INITIAL_PICKER);

    public ChannelPickerTransport(ChannelCore channel, String authority) {
        this.channel = channel;
        delayedTransport = new InnerChannel(this);
        CoroutineUtils.checkNotNull(authority, "authority");
        this.authority = authority;
    }

    public final CallHandle pickStream(MethodInfo method, CallConfig callOptions) {
        Picker pickerValue = (Picker) picker.get();
        // A null picker bypasses routing; the call is opened on the delayed transport with
        // unchanged options.
        if (pickerValue == null) {
            return delayedTransport.openStream(method, callOptions);
        }
        if (pickerValue instanceof ReadyPicker) {
            // Look up by method name, then by service name, then fall back to the default route.
            RoutingTable table = ((ReadyPicker) pickerValue).routes;
            Route route = (Route) table.methodRoutes.get((String) method.methodName);
            if (route == null) {
                String str = (String) method.serviceName;
                route = (Route) table.serviceRoutes.get(str);
            }
            if (route == null) {
                route = table.defaultRoute;
            }
            // When no method, service or default route exists, the call options are passed on
            // unchanged.
            if (route != null) {
                callOptions = callOptions.withOption(Route.KEY, route);
            }
            return delayedTransport.openStream(method, callOptions);
        }
        return new PickerCall(pickerValue, delayedTransport, channel.callExecutor, method, callOptions);
    }

    public final void updatePicker(Picker picker) {
        Picker pickerValue = (Picker) this.picker.get();
        this.picker.set(picker);
        // Pending calls are resumed only when the sentinel is first replaced; later updates only
        // swap the reference.
        if (pickerValue == ChannelCore.INITIAL_PICKER) {
            Collection pendingCalls = channel.pendingCalls;
            if (pendingCalls != null) {
                Iterator iter = pendingCalls.iterator();
                while (iter.hasNext()) {
                    ((PendingStream) iter.next()).resume();
                }
            }
        }
    }

    @Override
    public final CallHandle newStream(MethodInfo method, CallConfig callOptions) {
        ChannelCore channel = this.channel;
        SerialExecutor serialExecutor = channel.serialExecutor;
        AtomicReference atomicReference = this.picker;
        // Once any picker has been set, calls skip the executor and are picked directly.
        if (atomicReference.get() != ChannelCore.INITIAL_PICKER) {
            return pickStream(method, callOptions);
        }
        serialExecutor.execute(new PickerRefresh(this, 2));
        // The picker is checked again after the refresh is scheduled, since it may have been set
        // in the meantime.
        if (atomicReference.get() != ChannelCore.INITIAL_PICKER) {
            return pickStream(method, callOptions);
        }
        // Once the channel is shut down, calls still waiting for a first picker fail rather than
        // being queued.
        if (channel.shutdown.get()) {
            return new FailingStream(2);
        }
        CallContext context = CallContext.capture();
        PendingStream pendingStream = new PendingStream(this, context, method, callOptions);
        // The pending stream is registered on the serial executor, but the caller gets it back at
        // once, before registration has run.
        serialExecutor.execute(new ChannelTask(28, this, pendingStream, false));
        return pendingStream;
    }
}
