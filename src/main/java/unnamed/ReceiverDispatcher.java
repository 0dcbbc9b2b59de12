package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;


/**
 * A function reference whose body is picked by kind. Kind 1 (the battery screen's device pick) is the
 * one the app uses; the others are in ReceiverDispatcherUnbuilt.
 */
public final class ReceiverDispatcher extends FunctionReferenceImpl implements ConfigFunction {
    public final byte kind;

    public ReceiverDispatcher(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = null;
        switch (kind) {
            default:
                String str2 = (String) ((String) obj);
                str2.getClass();
                BatteryStatsFragment batteryStatsFragment = (BatteryStatsFragment) this.receiver;
                if (!ObjectsUtil.equal(batteryStatsFragment.selectedAddress, str2)) {
                    str = str2;
                }
                batteryStatsFragment.selectedAddress = str;
                batteryStatsFragment.updateUi();
                return unit;
        }
    }
}
