package unnamed;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The hidden A2DP methods BluetoothA2dpHelper calls by reflection, each looked up once on first
 * use; null where the platform does not have it.
 */
public final class A2dpReflectionCache {
    public static final Lazy<Method> getActiveDeviceMethod =
            LazyKt.lazy(() -> find(BluetoothA2dp.class, "getActiveDevice"));
    public static final Lazy<Method> getBatteryLevelMethod =
            LazyKt.lazy(() -> find(BluetoothDevice.class, "getBatteryLevel"));
    public static final Lazy<Method> setActiveDeviceMethod =
            LazyKt.lazy(() -> find(BluetoothA2dp.class, "setActiveDevice", BluetoothDevice.class));

    private A2dpReflectionCache() {
    }

    private static Method find(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            Method method = owner.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
