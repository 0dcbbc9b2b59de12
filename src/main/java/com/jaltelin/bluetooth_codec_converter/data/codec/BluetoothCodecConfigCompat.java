/*
 * Builds BluetoothCodecConfig instances through a nine-argument constructor (five ints, then four
 * longs), found with getDeclaredConstructor and made accessible. The constructor is resolved on
 * first use and kept in a Lazy holder. createLegacy reads it; when it is absent, createLegacy
 * calls Errors.report and returns null, and otherwise it passes its arguments straight through.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import java.lang.reflect.Constructor;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.Errors;
import unnamed.ForwardingLogTree;
import unnamed.LogFactory;

// Construction of BluetoothCodecConfig goes through the legacy 9-arg constructor,
// looked up by reflection and lazily cached.
public final class BluetoothCodecConfigCompat {

    public static final BluetoothCodecConfigCompat INSTANCE = new BluetoothCodecConfigCompat();

    /**
     * Kotlin's lazy also keeps a null result, so a missing constructor is looked up and logged
     * only once. An exception thrown by the initializer is not cached, so the lookup reruns on the
     * next access.
     */
    private static final Lazy _legacyConstructor = LazyKt.lazy(BluetoothCodecConfigCompat::lookupLegacyConstructor);

    private BluetoothCodecConfigCompat() {
    }

    public static Constructor lookupLegacyConstructor() {
        return resolveLegacyConstructor();
    }

    @SuppressWarnings("unchecked")
    private static Constructor<BluetoothCodecConfig> getLegacyConstructor() {
        return (Constructor<BluetoothCodecConfig>) _legacyConstructor.getValue();
    }

    private static Constructor<BluetoothCodecConfig> resolveLegacyConstructor() {
        try {
            Constructor<BluetoothCodecConfig> constructor = BluetoothCodecConfig.class
                    .getDeclaredConstructor(
                            int.class,
                            int.class,
                            int.class,
                            int.class,
                            int.class,
                            long.class,
                            long.class,
                            long.class,
                            long.class
                    );
            // getDeclaredConstructor can return a non-public constructor, and newInstance on an
            // inaccessible one throws IllegalAccessException, which is why access is opened here.
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException e) {
            ForwardingLogTree logger = LogFactory.logger;
            logger.setTag("BT/Codec");
            logger.error(e, "Legacy BluetoothCodecConfig 9-arg constructor not found on this device");
            return null;
        }
    }

    // Creates a BluetoothCodecConfig from primitives using the legacy 9-arg constructor.
    public static BluetoothCodecConfig createLegacy(
            int codecType,
            int codecPriority,
            int sampleRate,
            int bitsPerSample,
            int channelMode,
            long codecSpecific1,
            long codecSpecific2,
            long codecSpecific3,
            long codecSpecific4
    ) {
        try {
            Constructor<BluetoothCodecConfig> ctor = getLegacyConstructor();
            if (ctor == null) {
                Errors.report("Legacy BluetoothCodecConfig constructor unavailable on this platform");
                return null;
            }
            // Arguments are autoboxed and then unboxed to the declared primitive types, so their
            // order must match the parameter list exactly: codec type, priority, sample rate, bits
            // per sample, channel mode, then the four codec-specific longs.
            return ctor.newInstance(
                    codecType,
                    codecPriority,
                    sampleRate,
                    bitsPerSample,
                    channelMode,
                    codecSpecific1,
                    codecSpecific2,
                    codecSpecific3,
                    codecSpecific4
            );
        } catch (Throwable e) {
            // Reflection failures propagate unchanged and undeclared, including an
            // InvocationTargetException that wraps whatever the constructor threw.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
