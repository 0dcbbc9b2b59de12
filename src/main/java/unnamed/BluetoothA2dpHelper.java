/*
 * Calls the active-device and battery-level methods of the Android Bluetooth classes through
 * Method objects held in A2dpReflectionCache instead of direct calls. Each helper returns null for
 * a null receiver, but a missing Method is handled differently: getting the active device returns
 * null, while reading battery level or setting the active device throws NoSuchMethodException.
 */
package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BluetoothA2dpHelper {
    public static BluetoothDevice invokeGetActiveDevice(BluetoothA2dp a2dp)
            throws IllegalAccessException, InvocationTargetException {
        if (a2dp == null) return null;

        Method method = (Method) A2dpReflectionCache.getActiveDeviceMethod.getValue();
        if (method == null) return null;

        Object result = method.invoke(a2dp);
        return (BluetoothDevice) result;
    }

    public static Integer invokeGetBatteryLevel(BluetoothDevice device) {
        try {
            if (device == null) return null;

            Method method = (Method) A2dpReflectionCache.getBatteryLevelMethod.getValue();
            if (method == null) throw new NoSuchMethodException("getBatteryLevel");

            Object result = method.invoke(device);
            return (Integer) result;
        } catch (Throwable thrown) {
            // Every Throwable, including the NoSuchMethodException above and reflection errors, is
            // rethrown unchanged, so callers can get checked exceptions that are not declared.
            throw sneakyThrow(thrown);
        }
    }

    public static Boolean invokeSetActiveDevice(
            BluetoothA2dp receiver,
            BluetoothDevice device
    ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (receiver == null) return null;

        Method method = (Method) A2dpReflectionCache.setActiveDeviceMethod.getValue();
        if (method == null) throw new NoSuchMethodException("setActiveDevice");

        Object result = method.invoke(receiver, device);
        // Any non-Boolean result, null included, yields null instead of a ClassCastException.
        if (result instanceof Boolean) return (Boolean) result;

        return null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
