/*
 * Immutable record of a saved codec profile: a name, the codec type and name, sample rate, bits
 * per sample, channel mode, a codec-specific value, an optional volume and the device it was
 * created on. One constructor serves deserialization and fills absent fields from a presence mask;
 * the other takes every field directly. withName copies all fields except the name. equals,
 * hashCode and toString cover all nine fields.
 */
package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ProfileCodecSettings {
    public static final ProfileCodecSettingsCompanion Companion = new ProfileCodecSettingsCompanion();

    public final String name;
    public final int codecType;
    public final String codecName;
    public final int sampleRate;
    public final int bitsPerSample;
    public final int channelMode;
    public final long codecSpecific1;
    public final Integer volume;
    public final String createdOnDevice;

    // Deserialization constructor; the bit mask tells which fields were present.
    public ProfileCodecSettings(int i2, String str, int i3, String str2, int i4, int i5, int i6, long j, Integer num, String str3) {
        // Bit 1 (value 2) is codecType, the only required field. If the mask lacks it,
        // throwMissingFieldException is called, and throw null ends the constructor if that call
        // returns. Example: mask 0x3 has bit 1 set and passes.
        if (2 != (i2 & 2)) {
            PluginExceptionsKt.throwMissingFieldException(i2, 2, ProfileCodecSettingsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Bit 0 maps to name, and an absent name becomes the empty string.
        if ((i2 & 1) == 0) {
            this.name = "";
        } else {
            this.name = str;
        }
        // codecType is taken unconditionally because the check above guarantees its bit is set.
        this.codecType = i3;
        if ((i2 & 4) == 0) {
            this.codecName = "";
        } else {
            this.codecName = str2;
        }
        // Bits 3 to 8 cover sampleRate, bitsPerSample, channelMode, codecSpecific1, volume and
        // createdOnDevice in that order. Absent numbers become 0, an absent volume becomes null
        // and an absent device becomes the empty string. Example: mask 0x0A sets codecType and
        // sampleRate only, leaving the other numbers at 0, volume null and the three strings
        // empty.
        if ((i2 & 8) == 0) {
            this.sampleRate = 0;
        } else {
            this.sampleRate = i4;
        }
        if ((i2 & 16) == 0) {
            this.bitsPerSample = 0;
        } else {
            this.bitsPerSample = i5;
        }
        if ((i2 & 32) == 0) {
            this.channelMode = 0;
        } else {
            this.channelMode = i6;
        }
        if ((i2 & 64) == 0) {
            this.codecSpecific1 = 0L;
        } else {
            this.codecSpecific1 = j;
        }
        if ((i2 & 128) == 0) {
            this.volume = null;
        } else {
            this.volume = num;
        }
        if ((i2 & 256) == 0) {
            this.createdOnDevice = "";
        } else {
            this.createdOnDevice = str3;
        }
    }

    /**
     * No argument is checked. name, codecName and createdOnDevice must be non-null for hashCode,
     * which calls hashCode on them directly.
     */
    public ProfileCodecSettings(String str, int i2, String str2, int i3, int i4, int i5, long j, Integer num, String str3) {
        this.name = str;
        this.codecType = i2;
        this.codecName = str2;
        this.sampleRate = i3;
        this.bitsPerSample = i4;
        this.channelMode = i5;
        this.codecSpecific1 = j;
        this.volume = num;
        this.createdOnDevice = str3;
    }

    /**
     * Returns a new instance with str as the name and every other field copied; this instance is
     * unchanged.
     */
    public final ProfileCodecSettings withName(String str) {
        ProfileCodecSettings profileCodecSettings = this;
        int i2 = profileCodecSettings.codecType;
        String str2 = profileCodecSettings.codecName;
        int i3 = profileCodecSettings.sampleRate;
        int i4 = profileCodecSettings.bitsPerSample;
        int i5 = profileCodecSettings.channelMode;
        long j = profileCodecSettings.codecSpecific1;
        Integer num = profileCodecSettings.volume;
        String str3 = profileCodecSettings.createdOnDevice;
        return new ProfileCodecSettings(str, i2, str2, i3, i4, i5, j, num, str3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileCodecSettings)) {
            return false;
        }
        ProfileCodecSettings profileCodecSettings = (ProfileCodecSettings) obj;
        // Every field takes part; the strings and volume are compared null-safely, while the ints
        // and the long are compared with !=.
        if (!Equality.areEqual(this.name, profileCodecSettings.name) || this.codecType != profileCodecSettings.codecType || !Equality.areEqual(this.codecName, profileCodecSettings.codecName) || this.sampleRate != profileCodecSettings.sampleRate || this.bitsPerSample != profileCodecSettings.bitsPerSample || this.channelMode != profileCodecSettings.channelMode || this.codecSpecific1 != profileCodecSettings.codecSpecific1 || !Equality.areEqual(this.volume, profileCodecSettings.volume) || !Equality.areEqual(this.createdOnDevice, profileCodecSettings.createdOnDevice)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are folded with multiplier 31 in declaration order, with a null volume
        // contributing 0 and the long hashed by Long.hashCode. The fields are the same ones equals
        // compares, so equal instances hash alike.
        int hashCode = this.name.hashCode() * 31;
        int l = (hashCode + this.codecType) * 31;
        String str = this.codecName;
        int o = ((((((l + str.hashCode()) * 31 + this.sampleRate) * 31 + this.bitsPerSample) * 31 + this.channelMode) * 31) + Long.hashCode(this.codecSpecific1)) * 31;
        Integer num = this.volume;
        int volumeHash = num == null ? 0 : num.hashCode();
        return this.createdOnDevice.hashCode() + ((o + volumeHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProfileCodecSettings(name=");
        sb.append(this.name);
        sb.append(", codecType=");
        sb.append(this.codecType);
        sb.append(", codecName=");
        sb.append(this.codecName);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", bitsPerSample=");
        sb.append(this.bitsPerSample);
        sb.append(", channelMode=");
        sb.append(this.channelMode);
        sb.append(", codecSpecific1=");
        sb.append(this.codecSpecific1);
        sb.append(", volume=");
        sb.append(this.volume);
        // finish appends the last label, the device value and the closing parenthesis, then
        // returns the built string.
        return BuilderUtils.finish(sb, ", createdOnDevice=", this.createdOnDevice, ")");
    }
}
