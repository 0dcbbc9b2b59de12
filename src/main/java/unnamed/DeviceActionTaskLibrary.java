/*
 * Holds a mode and up to three arguments, and on invoke runs the action for that mode. Modes 0 and
 * 1 pass the arguments to okhttp helpers, and mode 3 updates a state holder with a back-stack
 * entry. Every other mode does nothing and returns VoidResult.INSTANCE.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

/**
 * The kinds of DeviceActionTask that only library code built (okhttp's certificate pinning and
 * connect plan, androidx navigation's back-stack update), moved here from DeviceActionTask.
 */
public final class DeviceActionTaskLibrary {
    // Selects which action invoke() runs
    public final int mode;
    /**
     * The arguments of the chosen mode, cast in invoke to the types that mode needs; in mode 1
     * they are a CertificatePinner, a Handshake and an Address.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always sets mode 3 and stores the entry, component root and state holder in first, second
     * and third, the order case 3 reads them in.
     */
    public DeviceActionTaskLibrary(NavigationController navigationController, BackStackEntry backStackEntry, ComponentRoot componentRoot, StateFlowHolder stateFlowHolder) {
        this.mode = 3;
        this.first = backStackEntry;
        this.second = componentRoot;
        this.third = stateFlowHolder;
    }

    public final Object invoke() {
        VoidResult unit = VoidResult.INSTANCE;
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                // The list and host name are handed to the okhttp helper as they are, and its
                // result is this call's result.
                return CertificatePinner.a((CertificatePinner) first, (List) second, (String) third);
            case 1:
                return ConnectPlan.a((CertificatePinner) first, (Handshake) second, (Address) third);
            case 3:
                BackStackEntry backStackEntry = (BackStackEntry) first;
                ComponentRoot componentRoot = (ComponentRoot) second;
                StateFlowHolder stateFlowHolder = (StateFlowHolder) third;
                if (NavigationController.isLoggingEnabled()) {
                    Objects.toString(backStackEntry);
                    Objects.toString(componentRoot);
                }
                // The holder is updated with the back-stack entry, not the component root; this
                // branch always returns VoidResult.INSTANCE.
                stateFlowHolder.update(backStackEntry);
                return unit;
            default:
                return unit;
        }
    }

    /**
     * General constructor: first, second and third must have the types the chosen mode casts them
     * to, or invoke throws ClassCastException.
     */
    public DeviceActionTaskLibrary(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
