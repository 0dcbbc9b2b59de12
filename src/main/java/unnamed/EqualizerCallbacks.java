package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;

import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The equalizer service's callbacks, by kind: 0 an output device came or went (the effect chain
 * is rebuilt for it), 1 the connection status and device changed (a connected device is taken
 * up by the controller), 2 creates the notification manager, 3 the output monitor, 4 the session
 * tracker, 5 the sessions the tracker found (the controller attaches its chains to them).
 */
public final class EqualizerCallbacks implements Function0, Function1, Function2 {
    public final EqualizerService service;
    public final int kind;

    public EqualizerCallbacks(EqualizerService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                service.getRepository().healChain();
                return Unit.INSTANCE;
            case 2:
                return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            case 3:
                return new AudioMonitorState(service);
            case 4:
                return new AudioFocusController(service, LifecycleOwnerKt.getLifecycleScope(service), new EqualizerCallbacks(service, 5));
            default:
                throw new IllegalStateException("EqualizerCallbacks kind " + kind + " takes arguments");
        }
    }

    @Override
    public Object invoke(Object sessions) {
        service.getRepository().setSessions(CollectionsKt.toSet((Collection<Integer>) sessions));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object status, Object model) {
        if (status == ConnectionStatus.CONNECTED_DEVICES && (BluetoothDeviceModel) model != null) {
            service.getRepository().syncDeviceInfo();
        }
        return Unit.INSTANCE;
    }
}
