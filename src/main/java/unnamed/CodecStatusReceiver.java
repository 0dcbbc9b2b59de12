/*
 * Keeps a per-device cache of the last A2DP codec configuration and reacts to two Bluetooth
 * broadcasts. A disconnect clears the device's playback-quality memory and its cache entry. A
 * codec change reads the device and codec status extras and swaps the reported config for
 * PlaybackQualityMemory's effective config when one exists. It then compares the result with the
 * cached config. Only a real change is logged, stored in the repository's statusCache and pushed
 * into the repository's events channel as a (device, status) pair. Log lines show at most the last
 * MAC octet.
 */
package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat;
import com.jaltelin.bluetooth_codec_converter.data.codec.PlaybackQualityMemory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlinx.coroutines.channels.ChannelsKt;

public final class CodecStatusReceiver extends BroadcastReceiver {
    public static final int DEFAULT_KIND = 0;
    public final int kind;
    /**
     * Maps each device address to the last BluetoothCodecConfig seen for it. It is an
     * insertion-ordered map owned by this receiver instance, and the shown code does not
     * synchronize access to it.
     */
    public final Object state;
    public Object target;

    public CodecStatusReceiver(BluetoothCodecRepository repository) {
        this.kind = 0;
        // Throws NullPointerException here if repository is null, before anything is stored.
        repository.getClass();
        this.target = repository;
        this.state = new LinkedHashMap();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only kind 0 is handled, and this constructor always sets it; any other kind would make
        // the receiver do nothing.
        switch (this.kind) {
            case 0: {
                // Log label for the device. It stays empty unless the address is blank, which
                // gives "<no-mac>", or splits into exactly six parts, which gives the last part
                // upper-cased; for example "aa:bb:cc:dd:ee:0f" gives "0F".
                String str = "";
                LinkedHashMap cache = (LinkedHashMap) this.state;
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // -1752476703 is the hash of CODEC_CONFIG_CHANGED, 1821585647 that of ACL_DISCONNECTED
                    int hashCode = action.hashCode();
                    if (hashCode != -1752476703) {
                        // The hash match is confirmed with equals, so a different action with a
                        // colliding hash is ignored.
                        if (hashCode == 1821585647 && action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                            BluetoothDevice device = (BluetoothDevice) BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                            if (device != null) {
                                String address = device.getAddress();
                                if (address != null) {
                                    // Quality memory is forgotten on every disconnect that carries
                                    // an address, even when no config was cached; only the cache
                                    // removal and the log depend on a cached entry.
                                    PlaybackQualityMemory.INSTANCE.forget(address);
                                    if (cache.containsKey(address)) {
                                        cache.remove(address);
                                        ForwardingLogger logger = AppLogs.logger;
                                        logger.setTag("RX/Codec");
                                        if (StringUtils.isBlank(address)) {
                                            str = "<no-mac>";
                                        } else {
                                            List parts = StringUtils.split(address, new String[]{":"});
                                            if (parts.size() == 6) {
                                                str = ((String) parts.get(5)).toUpperCase(Locale.ROOT);
                                            }
                                        }
                                        logger.info("Cleared cached codec for disconnected %s", str);
                                    }
                                }
                            }
                        }
                        // Any action other than the two handled ones also ends here.
                        return;
                    }
                    if (action.equals("android.bluetooth.a2dp.profile.action.CODEC_CONFIG_CHANGED")) {
                        BluetoothDevice device2 = (BluetoothDevice) BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                        BluetoothCodecStatus bluetoothCodecStatus = (BluetoothCodecStatus) BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.extra.CODEC_STATUS", BluetoothCodecStatus.class);
                        String address = device2 != null ? device2.getAddress() : null;
                        // Both extras are required; a broadcast lacking either is logged and
                        // dropped without touching the cache.
                        if (address == null || bluetoothCodecStatus == null) {
                            ForwardingLogger logger = AppLogs.logger;
                            logger.setTag("RX/Codec");
                            logger.warn("Codec change broadcast missing device or status");
                            return;
                        }
                        String address2 = device2.getAddress();
                        if (address2 != null && !StringUtils.isBlank(address2)) {
                            List parts = StringUtils.split(address2, new String[]{":"});
                            if (parts.size() == 6) {
                                str = ((String) parts.get(5)).toUpperCase(Locale.ROOT);
                            }
                        } else {
                            str = "<no-mac>";
                        }
                        BluetoothCodecConfig codecConfig = BluetoothCodecStatusCompat.INSTANCE.getCodecConfig(bluetoothCodecStatus);
                        // A status without a current config is dropped, and the cached entry stays
                        // unchanged.
                        if (codecConfig == null) {
                            ForwardingLogger logger = AppLogs.logger;
                            logger.setTag("RX/Codec");
                            logger.warn("Codec status with null codecConfig for %s", str);
                            return;
                        }
                        BluetoothCodecConfig bluetoothCodecConfig = (BluetoothCodecConfig) cache.get(address2);
                        PlaybackQualityMemory playbackQualityMemory = PlaybackQualityMemory.INSTANCE;
                        // A remembered effective config for this address takes precedence over the
                        // reported one, and it is the value that gets compared and cached.
                        BluetoothCodecConfig effectiveConfig = playbackQualityMemory.effectiveConfig(codecConfig, address2);
                        if (effectiveConfig != null) {
                            codecConfig = effectiveConfig;
                        }
                        // Equality covers only codec type, sample rate, bits per sample, channel
                        // mode and codec-specific value 1. With no cached entry it is false, so
                        // the first valid broadcast for a device always propagates.
                        boolean sameConfig = bluetoothCodecConfig != null && BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig) == BluetoothCodecConfigCompatKt.getCodecTypeCompat(codecConfig) && bluetoothCodecConfig.getSampleRate() == codecConfig.getSampleRate() && bluetoothCodecConfig.getBitsPerSample() == codecConfig.getBitsPerSample() && bluetoothCodecConfig.getChannelMode() == codecConfig.getChannelMode() && bluetoothCodecConfig.getCodecSpecific1() == codecConfig.getCodecSpecific1();
                        // Cached on every valid broadcast, so the next comparison is made against
                        // the latest config.
                        cache.put(address2, codecConfig);
                        if (!sameConfig) {
                            ForwardingLogger logger = AppLogs.logger;
                            logger.setTag("RX/Codec");
                            logger.debug("onReceive %s -> %s", str, CodecFormatterKt.describeConfig(codecConfig));
                            BluetoothCodecRepository bluetoothCodecRepository = (BluetoothCodecRepository) this.target;
                            String address3 = device2.getAddress();
                            if (address3 != null) {
                                // The repository receives the raw broadcast status, not the
                                // effective config cached above.
                                bluetoothCodecRepository.statusCache.put(address3, bluetoothCodecStatus);
                            }
                            // trySendBlocking waits when the channel has no room, so this call can
                            // hold the receiving thread until the event is accepted.
                            ChannelsKt.trySendBlocking(bluetoothCodecRepository.events, new Pair(device2, bluetoothCodecStatus));
                        }
                    }
                }
                return;
            }
        }
    }
}
