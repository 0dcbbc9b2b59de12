/*
 * Looks up BluetoothA2dp.getCodecStatus(BluetoothDevice) and
 * setCodecConfigPreference(BluetoothDevice, BluetoothCodecConfig) by reflection, and turns any
 * lookup failure into null instead of an exception. Callers use the INSTANCE getters, which read
 * the two Lazy holders, and must null-check the Method they get back.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

// Reflective lookups of the BluetoothA2dp codec methods.
// We resolve them once (lazily) and cache the Method; a failed lookup yields null.
final class A2dpCodecMethods {

    public static final A2dpCodecMethods INSTANCE = new A2dpCodecMethods();

    private static final Lazy getCodecStatus = LazyKt.lazy(new A2dpMethodInvoker(0));

    private static final Lazy setCodecConfigPreference = LazyKt.lazy(new A2dpMethodInvoker(1));

    private A2dpCodecMethods() {
    }

    public static Method lookupGetCodecStatus() {
        return resolveGetCodecStatus();
    }

    public static Method lookupSetCodecConfigPreference() {
        return resolveSetCodecConfigPreference();
    }

    private static Method resolveGetCodecStatus() {
        Object result;
        try {
            result = BluetoothA2dp.class.getMethod(
                    "getCodecStatus",
                    BluetoothDevice.class
            );
        } catch (Throwable e) {
            // Catching Throwable, not just NoSuchMethodException, means a SecurityException or a
            // linkage error during lookup also ends as a Failure marker and so as null.
            result = ResultKt.createFailure(e);
        }
        // Only a successful getMethod leaves a Method in result, so the cast cannot fail.
        return result instanceof Result.Failure ? null : (Method) result;
    }

    private static Method resolveSetCodecConfigPreference() {
        Object result;
        try {
            result = BluetoothA2dp.class.getMethod(
                    "setCodecConfigPreference",
                    BluetoothDevice.class,
                    BluetoothCodecConfig.class
            );
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return result instanceof Result.Failure ? null : (Method) result;
    }

    public final Method getGetCodecStatus() {
        return (Method) getCodecStatus.getValue();
    }

    public final Method getSetCodecConfigPreference() {
        return (Method) setCodecConfigPreference.getValue();
    }
}
