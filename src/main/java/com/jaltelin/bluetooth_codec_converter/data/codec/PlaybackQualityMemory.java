/*
 * Keeps the last nonzero codecSpecific1 value for each device address and codec type in a
 * process-wide map of concurrent maps, which remember fills. effectiveConfig uses it when a config
 * reads codecSpecific1 back as 0, and returns a copy that carries the remembered value. In every
 * other case it returns the config as is. forget clears one address, and rememberedQuality reads a
 * single entry directly.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import unnamed.ForwardingLogTree;
import unnamed.LogFactory;

public final class PlaybackQualityMemory {
    public static final PlaybackQualityMemory INSTANCE = new PlaybackQualityMemory();
    private final static ConcurrentHashMap<String, ConcurrentHashMap<Integer, Long>> remembered = new ConcurrentHashMap();

    private PlaybackQualityMemory() {
    }

    /**
     * Returns the input unchanged when the config or address is null, when the readback is
     * nonzero, or when no nonzero value is remembered for this address and codec type.
     */
    public static BluetoothCodecConfig effectiveConfig(BluetoothCodecConfig config, String deviceAddress) {
        if (config == null || deviceAddress == null) {
            return config;
        }

        long rxSpecific1 = config.getCodecSpecific1();
        if (rxSpecific1 != 0L) {
            return config;
        }

        Map<Integer, Long> perCodec = remembered.get(deviceAddress);
        if (perCodec == null) {
            return config;
        }

        Long remembered = perCodec.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(config));
        long remember = remembered != null ? remembered.longValue() : 0L;
        if (remember == 0L) {
            return config;
        }

        ForwardingLogTree logger = LogFactory.logger;
        logger.setTag("RX/Codec");
        // Only the last octet of the address is logged.
        String maskedAddress;
        if (StringsKt.isBlank(deviceAddress)) {
            maskedAddress = "<no-mac>";
        } else {
            List parts = StringsKt.split(deviceAddress, new String[]{":"}, false, 0);
            // "01:23:45:67:89:ab" becomes "XX:XX:XX:XX:XX:AB". An address that does not split into
            // exactly six colon-separated parts is masked completely.
            maskedAddress = parts.size() != 6 ? "XX:XX:XX:XX:XX:XX" : "XX:XX:XX:XX:XX:".concat(((String) parts.get(5)).toUpperCase(Locale.ROOT));
        }
        logger.debug("Restored playback quality %d for %s codec=%d (readback was default)", remembered, maskedAddress, BluetoothCodecConfigCompatKt.getCodecTypeCompat(config));
        return CodecConfigFactory.INSTANCE.copyWithCodecSpecific1(config, remember);
    }

    /**
     * Drops the values for every codec of this address at once.
     */
    public static void forget(String deviceAddress) {
        remembered.remove(deviceAddress);
    }

    public static void remember(String deviceAddress, int codecType, long codecSpecific1) {
        // Zero is never stored, so in effectiveConfig a zero or missing value both mean nothing is
        // remembered.
        if (codecSpecific1 == 0L) {
            return;
        }

        ConcurrentHashMap<Integer, Long> perCodec = remembered.get(deviceAddress);
        if (perCodec == null) {
            ConcurrentHashMap<Integer, Long> created = new ConcurrentHashMap<>();
            // putIfAbsent keeps an inner map that another thread may have created first, so
            // concurrent first calls for one address share one map and no value is lost.
            ConcurrentHashMap<Integer, Long> existing = remembered.putIfAbsent(deviceAddress, created);
            perCodec = existing != null ? existing : created;
        }

        perCodec.put(codecType, codecSpecific1);
        ForwardingLogTree logger = LogFactory.logger;
        logger.setTag("RX/Codec");
        // Only the last octet of the address is logged.
        String maskedAddress;
        if (StringsKt.isBlank(deviceAddress)) {
            maskedAddress = "<no-mac>";
        } else {
            List parts = StringsKt.split(deviceAddress, new String[]{":"}, false, 0);
            maskedAddress = parts.size() != 6 ? "XX:XX:XX:XX:XX:XX" : "XX:XX:XX:XX:XX:".concat(((String) parts.get(5)).toUpperCase(Locale.ROOT));
        }
        logger.debug("Remembered playback quality %d for %s codec=%d", codecSpecific1, maskedAddress, codecType);
    }

    public static Long rememberedQuality(String deviceAddress, int codecType) {
        Map<Integer, Long> perCodec = remembered.get(deviceAddress);
        // Null means there is no entry for this address or this codec type.
        return perCodec != null ? perCodec.get(codecType) : null;
    }
}
