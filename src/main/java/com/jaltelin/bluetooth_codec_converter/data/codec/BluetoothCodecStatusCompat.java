/*
 * Reads the current codec config and the local and selectable capability lists from a
 * BluetoothCodecStatus through reflection. Each public reader fetches its Method from a Lazy
 * holder, whose initializer calls the matching resolve method and, through it, the shared
 * resolve(name) lookup. The two list readers share readCapabilities, which copies only
 * BluetoothCodecConfig elements into a new list.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import unnamed.ForwardingLogTree;
import unnamed.LogFactory;

// Reflective access to the BluetoothCodecStatus capability getters
// (getCodecConfig, getCodecsLocalCapabilities, getCodecsSelectableCapabilities).
// We resolve them once (lazily) and cache the Method. Readers return empty/null when the
// method is missing, the invoke fails, or the invoked value is not the expected shape.

public final class BluetoothCodecStatusCompat {

    public final static BluetoothCodecStatusCompat INSTANCE = new BluetoothCodecStatusCompat();

    /**
     * Each holder caches its Method, or null when the lookup failed, so the warning for a missing
     * method is logged only on first access.
     */
    private static final Lazy _codecConfig = LazyKt.lazy(BluetoothCodecStatusCompat::codecConfigMethod);
    private static final Lazy _LocalCaps = LazyKt.lazy(BluetoothCodecStatusCompat::localCapsMethod);
    private static final Lazy _SelectableCaps = LazyKt.lazy(BluetoothCodecStatusCompat::selectableCapsMethod);

    private BluetoothCodecStatusCompat() {
    }

    public static Method codecConfigMethod() {
        return resolveCodecConfigMethod();
    }

    public static Method localCapsMethod() {
        return resolveLocalCapsMethod();
    }

    public static Method selectableCapsMethod() {
        return resolveSelectableCapsMethod();
    }

    private static Method resolveCodecConfigMethod() {
        return INSTANCE.resolve("getCodecConfig");
    }

    private static Method resolveLocalCapsMethod() {
        return INSTANCE.resolve("getCodecsLocalCapabilities");
    }

    private static Method resolveSelectableCapsMethod() {
        return INSTANCE.resolve("getCodecsSelectableCapabilities");
    }

    private static Method getCodecConfigMethod() {
        return (Method) _codecConfig.getValue();
    }

    private static Method getLocalCapsMethod() {
        return (Method) _LocalCaps.getValue();
    }

    private static Method getSelectableCapsMethod() {
        return (Method) _SelectableCaps.getValue();
    }

    private Method resolve(String name) {
        try {
            // Only public methods with no parameters match; an overload that takes arguments is
            // not found.
            return BluetoothCodecStatus.class.getMethod(name);
        } catch (NoSuchMethodException e) {
            ForwardingLogTree logger = LogFactory.logger;
            logger.setTag("BT/Codec");
            logger.warn(e, "Method %s not found on this device", name);
            return null;
        }
    }

    public static BluetoothCodecConfig getCodecConfig(BluetoothCodecStatus status) {
        // A null status returns before getCodecConfigMethod is called, so it does not trigger the
        // Lazy lookup.
        if (status == null) return null;

        final var method = getCodecConfigMethod();
        if (method == null) return null;

        try {
            var result = method.invoke(status);
            // A null result or a value of another type also yields null, the same as a failed
            // invoke.
            return result instanceof final BluetoothCodecConfig config
                    ? config
                    : null;
        } catch (Throwable e) {
            ForwardingLogTree logger = LogFactory.logger;
            logger.setTag("BT/Codec");
            logger.warn(e, "Reflective access to getCodecConfig failed");
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<BluetoothCodecConfig> readCapabilities(BluetoothCodecStatus status, Method method, String name) {
        // The shared empty list is returned in every failure case, so callers must not modify the
        // result; successful reads return a fresh ArrayList.
        List<BluetoothCodecConfig> emptyList = CollectionsKt.emptyList();
        if (status == null || method == null) return emptyList;

        try {
            var value = method.invoke(status);
            // Both List and array return shapes are accepted, and elements of other types are
            // dropped, so for example [config, null, config] yields a two-element list.
            if (value instanceof List) {
                List<BluetoothCodecConfig> configs = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    if (item instanceof BluetoothCodecConfig) {
                        configs.add((BluetoothCodecConfig) item);
                    }
                }
                return configs;
            }
            if (value instanceof Object[]) {
                List<BluetoothCodecConfig> configs = new ArrayList<>();
                for (Object item : (Object[]) value) {
                    if (item instanceof BluetoothCodecConfig) {
                        configs.add((BluetoothCodecConfig) item);
                    }
                }
                return configs;
            }
        } catch (Throwable e) {
            ForwardingLogTree logger = LogFactory.logger;
            logger.setTag("BT/Codec");
            logger.warn(e, "Reflective access to %s failed", name);
        }
        // Also reached when the invoked value is neither a List nor an array, for example null.
        return emptyList;
    }

    /**
     * The Method is fetched as an argument before readCapabilities checks status, so even a null
     * status triggers the first lookup, unlike getCodecConfig.
     */
    public static List<BluetoothCodecConfig> getCodecsLocalCapabilities(BluetoothCodecStatus status) {
        return readCapabilities(status, getLocalCapsMethod(), "getCodecsLocalCapabilities");
    }

    public static List<BluetoothCodecConfig> getCodecsSelectableCapabilities(BluetoothCodecStatus status) {
        return readCapabilities(status, getSelectableCapsMethod(), "getCodecsSelectableCapabilities");
    }
}
