/*
 * Turns a Bluetooth device model into a crowdsource signature made of the device's MAC, name,
 * device class and the distinct set of its selectable codec names.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CodecCrowdsourceSignatureKt {
    public static final CodecCrowdsourceSignature toCrowdsourceSignature(BluetoothDeviceModel $this$toCrowdsourceSignature) {
        // Device info may be null. Then MAC, name and class all become null, while the codec set
        // is still filled from the model.
        BluetoothDeviceInfo deviceInfo = $this$toCrowdsourceSignature.getDeviceInfo();
        String mac = deviceInfo != null ? deviceInfo.getMac() : null;
        BluetoothDeviceInfo deviceInfo2 = $this$toCrowdsourceSignature.getDeviceInfo();
        String name = deviceInfo2 != null ? deviceInfo2.getName() : null;
        Collection<String> $this$toSet$iv = $this$toCrowdsourceSignature.getSelectableCodecMap().values();
        // Duplicate codec names across map values collapse: values A, B, A give the two-element
        // set {A, B}. Kotlin's toSet keeps first-seen order.
        Set codecs = CollectionsKt.toSet($this$toSet$iv);
        BluetoothDeviceInfo deviceInfo3 = $this$toCrowdsourceSignature.getDeviceInfo();
        String deviceClass = deviceInfo3 != null ? deviceInfo3.getDeviceClass() : null;
        return new CodecCrowdsourceSignature(mac, name, codecs, deviceClass);
    }
}
