/*
 * Holds one device's equalizer state (MAC address, name, preset choice, band levels and effect
 * strengths) and turns it into effect labels. The first constructor is the deserialization path:
 * bit n of the mask i tells whether the n-th field was present, and absent fields get defaults.
 * The second constructor sets every field directly, and the third fills defaults from its own
 * mask. copy also works from a bit mask, where a set bit keeps the source's value. describeEffects
 * is the only method that interprets the numbers; equals, hashCode and toString cover all ten
 * fields.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class DeviceEqualizerSettings {
    /**
     * Defaults to 1000 on every path that does not pass it in. describeEffects shows the distance
     * from 1000 divided by 10 as a percentage, so 800 and 1200 both show 20%.
     */
    public final int bassBalance;
    /**
     * Shown as bassStrength / 10 percent with integer division, so 555 shows as "Bass 55%". Zero
     * means no bass label.
     */
    public final int bassStrength;
    public final int currentPresetIndex;
    public final String deviceName;
    public final String macAddress;
    /**
     * Read as hundredths of a decibel: 250 shows as "Loudness +2.5 dB".
     */
    public final int loudnessEnhancerStrength;
    public final List<Integer> bandLevels;
    public final List<Integer> customBandLevels;
    public final String activeCustomPresetId;
    public final String preferredPresetId;
    public static final DeviceEqualizerSettingsCompanion Companion = new DeviceEqualizerSettingsCompanion();
    /**
     * One slot per field in serialization order. Only slots 3 and 4, the two Integer lists, need a
     * serializer. Each one is built on first use, and PUBLICATION mode lets racing threads both
     * build it while only one result is kept.
     */
    public static final Lazy[] childSerializers = {null, null, null, AttributeResolver.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE)), AttributeResolver.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE)), null, null, null, null, null};

    /**
     * Mask bits follow field order: 1 macAddress, 2 deviceName, 4 currentPresetIndex, 8
     * bandLevels, 16 customBandLevels, 32 bassStrength, 64 loudnessEnhancerStrength, 128
     * bassBalance, 256 activeCustomPresetId, 512 preferredPresetId. For example, mask 9 keeps
     * macAddress and bandLevels; everything else gets a default: name "", preset 0, custom list
     * empty, strengths 0, balance 1000, ids null.
     */
    public DeviceEqualizerSettings(int i, String str, String str2, int i2, List<Integer> list, List<Integer> list2, int i3, int i4, int i5, String str3, String str4) {
        // The single shared empty list is used for both lists when they are absent.
        EmptyList emptyList = EmptyList.INSTANCE;
        // macAddress is the only field without a default. A mask with bit 0 clear goes to
        // throwMissingFieldException with the serializer's descriptor.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, SettingsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.macAddress = str;
        if ((i & 2) == 0) {
            this.deviceName = "";
        } else {
            this.deviceName = str2;
        }
        if ((i & 4) == 0) {
            this.currentPresetIndex = 0;
        } else {
            this.currentPresetIndex = i2;
        }
        if ((i & 8) == 0) {
            this.bandLevels = emptyList;
        } else {
            this.bandLevels = list;
        }
        if ((i & 16) == 0) {
            this.customBandLevels = emptyList;
        } else {
            this.customBandLevels = list2;
        }
        if ((i & 32) == 0) {
            this.bassStrength = 0;
        } else {
            this.bassStrength = i3;
        }
        if ((i & 64) == 0) {
            this.loudnessEnhancerStrength = 0;
        } else {
            this.loudnessEnhancerStrength = i4;
        }
        if ((i & 128) == 0) {
            this.bassBalance = 1000;
        } else {
            this.bassBalance = i5;
        }
        if ((i & 256) == 0) {
            this.activeCustomPresetId = null;
        } else {
            this.activeCustomPresetId = str3;
        }
        if ((i & 512) == 0) {
            this.preferredPresetId = null;
        } else {
            this.preferredPresetId = str4;
        }
    }

    public DeviceEqualizerSettings(String macAddress, String deviceName, int i, List<Integer> bandLevels, List<Integer> customBandLevels, int i2, int i3, int i4, String str, String str2) {
        // These getClass() calls are null checks: a null macAddress or deviceName throws
        // NullPointerException. The lists and ids are not checked here.
        macAddress.getClass();
        deviceName.getClass();
        this.macAddress = macAddress;
        this.deviceName = deviceName;
        this.currentPresetIndex = i;
        this.bandLevels = bandLevels;
        this.customBandLevels = customBandLevels;
        this.bassStrength = i2;
        this.loudnessEnhancerStrength = i3;
        this.bassBalance = i4;
        this.activeCustomPresetId = str;
        this.preferredPresetId = str2;
    }

    /**
     * Bits 2 to 16 of i2 swap in defaults for deviceName, preset index and the two lists. Bit 1 is
     * never tested, so macAddress is always used as given. The last five fields always get 0, 0,
     * 1000, null, null.
     */
    public DeviceEqualizerSettings(String str, String str2, int i, ArrayList arrayList, ArrayList arrayList2, int i2) {
        this(str, (i2 & 2) != 0 ? "" : str2, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0 ? EmptyList.INSTANCE : arrayList, (i2 & 16) != 0 ? EmptyList.INSTANCE : arrayList2, 0, 0, 1000, null, null);
    }

    /**
     * A set bit in i5 keeps the source's field and a clear bit takes the argument. For example, to
     * change only bassStrength, pass i5 = 1023 − 32 = 991 together with the new i2.
     */
    public static DeviceEqualizerSettings copy(DeviceEqualizerSettings deviceEqualizerSettings, String str, String str2, int i, List<Integer> list, List<Integer> list2, int i2, int i3, int i4, String str3, String str4, int i5) {
        String str5 = (i5 & 1) != 0 ? deviceEqualizerSettings.macAddress : str;
        String str6 = (i5 & 2) != 0 ? deviceEqualizerSettings.deviceName : str2;
        int i6 = (i5 & 4) != 0 ? deviceEqualizerSettings.currentPresetIndex : i;
        List<Integer> list3 = (i5 & 8) != 0 ? deviceEqualizerSettings.bandLevels : list;
        List<Integer> list4 = (i5 & 16) != 0 ? deviceEqualizerSettings.customBandLevels : list2;
        int i7 = (i5 & 32) != 0 ? deviceEqualizerSettings.bassStrength : i2;
        int i8 = (i5 & 64) != 0 ? deviceEqualizerSettings.loudnessEnhancerStrength : i3;
        int i9 = (i5 & 128) != 0 ? deviceEqualizerSettings.bassBalance : i4;
        String str7 = (i5 & 256) != 0 ? deviceEqualizerSettings.activeCustomPresetId : str3;
        String str8 = (i5 & 512) != 0 ? deviceEqualizerSettings.preferredPresetId : str4;
        // The selected macAddress, deviceName and both lists must be non-null, or
        // NullPointerException is thrown; the two ids may be null.
        deviceEqualizerSettings.getClass();
        str5.getClass();
        str6.getClass();
        list3.getClass();
        list4.getClass();
        return new DeviceEqualizerSettings(str5, str6, i6, list3, list4, i7, i8, i9, str7, str8);
    }

    /**
     * Adds a label only for an effect away from neutral (strength 0, balance 1000). With a null
     * engineInfo every such effect is listed; otherwise each also needs its has* flag. Example:
     * bass 500, loudness 250, balance 1000 gives ["Bass 50%", "Loudness +2.5 dB"].
     */
    public final ArrayList describeEffects(EngineInfo engineInfo) {
        ArrayList arrayList = new ArrayList();
        int i = this.bassStrength;
        if (i != 0 && (engineInfo == null || engineInfo.hasBassBoost)) {
            arrayList.add("Bass " + (i / 10) + "%");
        }
        int i2 = this.loudnessEnhancerStrength;
        if (i2 != 0 && (engineInfo == null || engineInfo.hasLoudness)) {
            arrayList.add(String.format("Loudness +%.1f dB", Arrays.copyOf(new Object[]{Float.valueOf(i2 / 100.0f)}, 1)));
        }
        int i3 = this.bassBalance;
        // 1000 is the centred balance
        if (i3 != 1000 && (engineInfo == null || engineInfo.hasBalance)) {
            int i4 = i3 - 1000;
            // The magnitude is the absolute offset divided by 10 with integer division, so 1205
            // and 795 both give 20.
            arrayList.add("Balance " + (i4 < 0 ? "" : "") + " " + (Math.abs(i4) / 10) + "%");
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceEqualizerSettings)) {
            return false;
        }
        DeviceEqualizerSettings deviceEqualizerSettings = (DeviceEqualizerSettings) obj;
        // All ten fields must match, the same set that hashCode folds in.
        if (!ObjectsUtil.equal(this.macAddress, deviceEqualizerSettings.macAddress) || !ObjectsUtil.equal(this.deviceName, deviceEqualizerSettings.deviceName) || this.currentPresetIndex != deviceEqualizerSettings.currentPresetIndex || !ObjectsUtil.equal(this.bandLevels, deviceEqualizerSettings.bandLevels) || !ObjectsUtil.equal(this.customBandLevels, deviceEqualizerSettings.customBandLevels) || this.bassStrength != deviceEqualizerSettings.bassStrength) {
            return false;
        }
        if (this.loudnessEnhancerStrength != deviceEqualizerSettings.loudnessEnhancerStrength || this.bassBalance != deviceEqualizerSettings.bassBalance) {
            return false;
        }
        if (!ObjectsUtil.equal(this.activeCustomPresetId, deviceEqualizerSettings.activeCustomPresetId)) {
            return false;
        }
        return ObjectsUtil.equal(this.preferredPresetId, deviceEqualizerSettings.preferredPresetId);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, passing 31 as the multiplier to each mixing
        // helper. The two nullable ids add 0 when null.
        int m = StringUtils.mixString(this.macAddress.hashCode() * 31, 31, this.deviceName);
        int m2 = StringUtils.mixInt(this.currentPresetIndex, m, 31);
        int m3 = HashUtils.mixObject(HashUtils.mixObject(m2, 31, this.bandLevels), 31, this.customBandLevels);
        int m4 = StringUtils.mixInt(this.bassStrength, m3, 31);
        int m5 = StringUtils.mixInt(this.loudnessEnhancerStrength, m4, 31);
        int m6 = StringUtils.mixInt(this.bassBalance, m5, 31);
        String str = this.activeCustomPresetId;
        int i = (m6 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.preferredPresetId;
        return i + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceEqualizerSettings(macAddress=");
        sb.append(this.macAddress);
        sb.append(", deviceName=");
        sb.append(this.deviceName);
        sb.append(", currentPresetIndex=");
        sb.append(this.currentPresetIndex);
        sb.append(", bandLevels=");
        sb.append(this.bandLevels);
        sb.append(", customBandLevels=");
        sb.append(this.customBandLevels);
        sb.append(", bassStrength=");
        sb.append(this.bassStrength);
        sb.append(", loudnessEnhancerStrength=");
        sb.append(this.loudnessEnhancerStrength);
        sb.append(", bassBalance=");
        sb.append(this.bassBalance);
        sb.append(", activeCustomPresetId=");
        sb.append(this.activeCustomPresetId);
        sb.append(", preferredPresetId=");
        sb.append(this.preferredPresetId);
        sb.append(")");
        return sb.toString();
    }
}
