/*
 * Handles a Boolean toggle for one of two auto-switch checkers, chosen by mode: any nonzero mode
 * drives the source sample checker, and mode 0 drives the foreground checker. Turning it on starts
 * the auto-switch service if needed, starts the named checker action and sets the tracker's mode.
 * Turning it off passes the session, scope and a StopActionImpl built from the session to
 * stopServiceIfUnused. It returns Unit on every path.
 */
package unnamed;

import kotlin.Unit;

public final class SamplingCheckAction implements ConfigFunction {
    public final byte mode;
    public final DialogHost tracker;
    public final AutoSwitchSession session;
    public final boolean sampling;
    public final DialogPresenter settings;
    public final BluetoothViewModel options;
    public final ServiceScope scope;

    public SamplingCheckAction(
            DialogHost tracker,
            AutoSwitchSession session,
            boolean sampling,
            DialogPresenter settings,
            BluetoothViewModel options,
            ServiceScope scope,
            byte mode) {
        this.mode = mode;
        this.tracker = tracker;
        this.session = session;
        this.sampling = sampling;
        this.settings = settings;
        this.options = options;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object that) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ServiceScope scope = this.scope;
        BluetoothViewModel options = this.options;
        DialogPresenter settings = this.settings;
        boolean sampling = this.sampling;
        AutoSwitchSession session = this.session;
        DialogHost tracker = this.tracker;
        // Unboxing means a null argument throws NullPointerException.
        boolean enabled = (Boolean)that;
        if (mode != 0) {
            if (enabled) {
                BluetoothCodecUtils.startAutoSwitchServiceIfNeeded(scope, settings, session, options, sampling);
                BluetoothCodecUtils.startAutoSwitchAction(session, "start_source_sample_checker");
                tracker.setMode(AutoSwitchMode.ADAPTIVE_SAMPLING);
            } else {
                // The two modes differ only in the action name, the tracker mode and the byte
                // given to StopActionImpl (11 here, 12 for mode 0).
                BluetoothCodecUtils.stopServiceIfUnused(session, scope, new StopActionImpl(session, (byte) 11));
            }
            return unit;
        }

        if (enabled) {
            BluetoothCodecUtils.startAutoSwitchServiceIfNeeded(scope, settings, session, options, sampling);
            BluetoothCodecUtils.startAutoSwitchAction(session, "start_foreground_checker");
            tracker.setMode(AutoSwitchMode.APPS_SPECIFIC);
        } else {
            BluetoothCodecUtils.stopServiceIfUnused(session, scope, new StopActionImpl(session, (byte) 12));
        }
        return unit;
    }
}
