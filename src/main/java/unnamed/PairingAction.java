package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 2: the start button of the latency test's loud-volume warning; the warning is not shown
 * again and the measurement starts. Kind 23: gives back the value it holds (a sequence's seed).
 */
public final class PairingAction implements Function0 {
    public final Object value;
    public final byte kind;

    public PairingAction(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 23) {
            return value;
        }
        LatencyFragment fragment = (LatencyFragment) value;
        fragment.getLatencyViewModel().prefs.edit().putBoolean("loud_warned", true).apply();
        fragment.startMeasurement();
        return Unit.INSTANCE;
    }
}
