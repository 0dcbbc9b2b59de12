package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function5;

/**
 * The combine transform of the equalizer card: the equalizer switch, the service switch, the
 * controller's active settings and its preset list become one EqualizerCardState. The status
 * line shows while the equalizer service may run; the card reads "on" when the equalizer is on.
 */
public final class ArrayMapper implements Function5<Object, Object, Object, Object, Continuation<? super EqualizerCardState>, Object> {
    public ArrayMapper(int arity, Continuation<?> completion) {
    }

    @Override
    public final Object invoke(Object enabled, Object serviceEnabled, Object settings, Object presets, Continuation<? super EqualizerCardState> continuation) {
        return new EqualizerCardState((Boolean) serviceEnabled, (Boolean) enabled, (DeviceEqualizerSettings) settings, (List) presets);
    }
}
