package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;

public final class CodecReflectionKt {

    // Reflective getCodecStatus: returns null when the profile or the device is null.
    public static BluetoothCodecStatus invokeGetCodec(BluetoothA2dp a2dp, BluetoothDevice device) throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // A null profile or device returns null before any method lookup.
        if (a2dp == null || device == null) return null;
        final var method = A2dpCodecMethods.INSTANCE.getGetCodecStatus();
        // A missing method is thrown here, unlike BluetoothCodecStatusCompat, which returns null.
        if (method == null) throw new NoSuchMethodException("getCodecStatus");
        // Exceptions thrown by the platform method arrive wrapped in the declared
        // InvocationTargetException.
        final var result = method.invoke(a2dp, device);
        // A null result passes through. A result of another type throws ClassCastException.
        return (BluetoothCodecStatus) result;
    }

    // Reflective setCodecConfigPreference. No-ops when the profile or the device is null;
    // throws NoSuchMethodException when the method is missing and rethrows invoke failures.
    public static void invokeSetCodec(BluetoothA2dp a2dp, BluetoothDevice device, BluetoothCodecConfig newConfig) {
        try {
            if (a2dp == null || device == null) return;

            final var method = A2dpCodecMethods.INSTANCE.getSetCodecConfigPreference();
            if (method == null) throw new NoSuchMethodException("setCodecConfigPreference");

            method.invoke(a2dp, device, newConfig);
        } catch (Throwable e) {
            // Everything, including the NoSuchMethodException thrown above, is rethrown unwrapped
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
