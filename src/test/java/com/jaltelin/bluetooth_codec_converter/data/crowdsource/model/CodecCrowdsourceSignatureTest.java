/*
 * Checks toCrowdsourceSignature, which turns a BluetoothDeviceModel into a
 * CodecCrowdsourceSignature. Address, name and class come from the device info. Supported codecs
 * are the set of names in the codec map, so a name carried by two keys appears once. A model
 * without device info gives null identity fields and an empty codec set.
 */
package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

import org.junit.Test;

public class CodecCrowdsourceSignatureTest {

    @Test
    public void signatureTakesTheDeviceAndEachSelectableCodecOnce() {
        BluetoothDeviceInfo info = new BluetoothDeviceInfo("WH-1000XM4", "AA:BB:CC:DD:EE:FF", 80, "headphones",
                false, DeviceTransport.A2DP, false, BluetoothDeviceInfo.LE_AUDIO_GROUP_ID_INVALID, 0);
        LinkedHashMap<Integer, String> codecs = new LinkedHashMap<>();
        codecs.put(0, "SBC");
        codecs.put(1, "AAC");
        // Keys 4 and 5 both name LDAC, and the set keeps it once.
        codecs.put(4, "LDAC");
        codecs.put(5, "LDAC");
        // Only the info and the codec map are filled; the other lists are empty and the fourth
        // argument is null.
        BluetoothDeviceModel model = new BluetoothDeviceModel(info, Collections.emptyList(), Collections.emptyList(),
                null, codecs, Collections.emptyList());

        CodecCrowdsourceSignature signature = CodecCrowdsourceSignatureKt.toCrowdsourceSignature(model);

        assertEquals("AA:BB:CC:DD:EE:FF", signature.getMacAddress());
        assertEquals("WH-1000XM4", signature.getDeviceName());
        assertEquals("headphones", signature.getDeviceClass());
        assertEquals(Set.of("SBC", "AAC", "LDAC"), signature.getSupportedCodecs());
    }

    @Test
    public void withoutDeviceInfoOnlyTheCodecsAreKnown() {
        // The no-argument model has neither device info nor codecs.
        CodecCrowdsourceSignature signature = CodecCrowdsourceSignatureKt.toCrowdsourceSignature(new BluetoothDeviceModel());

        assertNull(signature.getMacAddress());
        assertNull(signature.getDeviceName());
        assertNull(signature.getDeviceClass());
        assertEquals(Collections.emptySet(), signature.getSupportedCodecs());
    }
}
