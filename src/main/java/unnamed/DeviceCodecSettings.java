/*
 * Holds one device's codec settings, keyed by its mac, as an immutable value for serialization.
 * The flag-based constructor rebuilds an instance from decoded fields. It requires mac and puts a
 * default in each other field whose bit is clear. The full constructor stores values as given, and
 * copy builds a changed instance by taking each field from the original or from the arguments.
 * equals and hashCode cover all fifteen fields in the same order, so equal instances hash alike in
 * maps and sets.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import java.util.ArrayList;
import java.util.List;

public final class DeviceCodecSettings {
    /**
     * Identifies the device; it is the only field the flag-based constructor requires (bit 0), and
     * copy always carries it over from the original.
     */
    public final String mac;
    /**
     * Becomes "" when bit 1 is clear during deserialization; copy always keeps the original's
     * name.
     */
    public final String name;
    /**
     * Null when bit 2 (value 4) is clear during deserialization or set in the short constructor's
     * reserved argument.
     */
    public final Integer defaultCodec;
    public final String defaultCodecName;
    /**
     * sampleRate, bitsPerSample and channelMode become 0 when their bits (0x10, 0x20, 0x40) are
     * clear, and the short constructor always sets them to 0.
     */
    public final int sampleRate;
    public final int bitsPerSample;
    public final int channelMode;
    public final long codecSpecific1;
    /**
     * Becomes 1000 when bit 8 (0x100) is clear, and the short constructor always uses 1000.
     */
    public final long executionDelay;
    public final Integer volume;
    public final Boolean isAggressiveLock;
    public final ProfileCodecSettings intermediateCodecProfile;
    /**
     * Becomes 1000 when bit 12 (0x1000) is clear, matching the short constructor.
     */
    public final long intermediateExecutionDelay;
    /**
     * Becomes the shared empty list when bit 13 is clear; it is the only field with its own child
     * serializer.
     */
    public final List<AppFlagPair> appsSpecificSettings;
    public final ProfileCodecSettings appsFallbackProfile;

    /**
     * One slot per field in declaration order, with null where no child serializer is needed.
     * Index 13, appsSpecificSettings, gets a list serializer of AppFlagPair built on first use;
     * PUBLICATION mode lets racing threads each build one and keeps the first stored result.
     */
    public static final Lazy[] childSerializers;
    public static final DeviceCodecSettingsCompanion Companion = new DeviceCodecSettingsCompanion();

    static {
        childSerializers = new Lazy[]{
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(AppFlagPair.Companion.serializer())),
                null
        };
    }

    // Deserialization constructor: each bit of flags marks a field that was present.
    public DeviceCodecSettings(int flags, String mac, String name, Integer defaultCodec, String defaultCodecName, int sampleRate,
                               int bitsPerSample, int channelMode, long codecSpecific1, long executionDelay, Integer volume,
                               Boolean isAggressiveLock, ProfileCodecSettings intermediateCodecProfile, long intermediateExecutionDelay,
                               List appsSpecificSettings, ProfileCodecSettings appsFallbackProfile) {
        // Bit 0 marks mac. Because mac has no default, decoding without it ends in the library's
        // missing-field exception, built from this serializer's descriptor.
        if (1 != (flags & 1)) {
            DeviceCodecSettingsSerializer serializer = DeviceCodecSettingsSerializer.INSTANCE;
            PluginExceptionsKt.throwMissingFieldException(flags, 1, serializer.getDescriptor());
            // Never reached because the call above throws; it ends the branch so the final fields
            // need no assignment here.
            throw null;
        } else {
            this.mac = mac;
            // Each later bit is tested on its own. For example, flags 0x101 takes mac and
            // executionDelay from the arguments, sets name to "", sets intermediateExecutionDelay
            // to 1000 and leaves every nullable field null.
            if ((flags & 2) == 0)
                this.name = "";
            else
                this.name = name;
            if ((flags & 4) == 0)
                this.defaultCodec = null;
            else
                this.defaultCodec = defaultCodec;
            if ((flags & 8) == 0)
                this.defaultCodecName = "";
            else
                this.defaultCodecName = defaultCodecName;
            if ((flags & 0x10) == 0)
                this.sampleRate = 0;
            else
                this.sampleRate = sampleRate;
            if ((flags & 0x20) == 0)
                this.bitsPerSample = 0;
            else
                this.bitsPerSample = bitsPerSample;
            if ((flags & 0x40) == 0)
                this.channelMode = 0;
            else
                this.channelMode = channelMode;
            if ((flags & 0x80) == 0)
                this.codecSpecific1 = 0L;
            else
                this.codecSpecific1 = codecSpecific1;
            if ((flags & 0x100) == 0)
                this.executionDelay = 1000L;
            else
                this.executionDelay = executionDelay;
            if ((flags & 0x200) == 0)
                this.volume = null;
            else
                this.volume = volume;
            if ((flags & 0x400) == 0)
                this.isAggressiveLock = null;
            else
                this.isAggressiveLock = isAggressiveLock;
            if ((flags & 0x800) == 0)
                this.intermediateCodecProfile = null;
            else
                this.intermediateCodecProfile = intermediateCodecProfile;
            if ((flags & 0x1000) == 0)
                this.intermediateExecutionDelay = 1000L;
            else
                this.intermediateExecutionDelay = intermediateExecutionDelay;
            // An absent list becomes an empty list rather than null, which matters because
            // hashCode calls hashCode on it and copy null-checks it.
            if ((flags & 0x2000) == 0)
                this.appsSpecificSettings = EmptyList.INSTANCE;
            else
                this.appsSpecificSettings = appsSpecificSettings;
            if ((flags & 0x4000) == 0)
                this.appsFallbackProfile = null;
            else
                this.appsFallbackProfile = appsFallbackProfile;
        }
    }

    /**
     * Builds settings from the identity fields only, with every other field at the same defaults
     * the flag-based constructor uses. Bit 4 of reserved replaces defaultCodec with null and bit 8
     * replaces defaultCodecName with "". For example, reserved 12 clears both and reserved 0 keeps
     * both. Other bits have no effect.
     */
    public DeviceCodecSettings(String mac, String name, Integer defaultCodec, String defaultCodecName, int reserved) {
        this(
                mac,
                name,
                (reserved & 4) != 0 ? null : defaultCodec,
                (reserved & 8) != 0 ? "" : defaultCodecName,
                0,
                0,
                0,
                0L,
                1000L,
                null,
                null,
                null,
                1000L,
                EmptyList.INSTANCE,
                null
        );
    }

    /**
     * Stores every argument as given and fills in no defaults.
     */
    public DeviceCodecSettings(String mac, String name, Integer defaultCodec, String defaultCodecName, int sampleRate,
                               int bitsPerSample, int channelMode, long codecSpecific1, long executionDelay, Integer volume,
                               Boolean isAggressiveLock, ProfileCodecSettings intermediateCodecProfile, long intermediateExecutionDelay,
                               List appsSpecificSettings, ProfileCodecSettings appsFallbackProfile) {
        // Throws NullPointerException when defaultCodecName is null; no other argument is checked
        // in this constructor.
        defaultCodecName.getClass();

        this.mac = mac;
        this.name = name;
        this.defaultCodec = defaultCodec;
        this.defaultCodecName = defaultCodecName;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channelMode = channelMode;
        this.codecSpecific1 = codecSpecific1;
        this.executionDelay = executionDelay;
        this.volume = volume;
        this.isAggressiveLock = isAggressiveLock;
        this.intermediateCodecProfile = intermediateCodecProfile;
        this.intermediateExecutionDelay = intermediateExecutionDelay;
        this.appsSpecificSettings = appsSpecificSettings;
        this.appsFallbackProfile = appsFallbackProfile;
    }

    // Each set bit in flags keeps the value from self instead of the given argument.
    public static DeviceCodecSettings copy(DeviceCodecSettings self, Integer defaultCodec, String defaultCodecName,
                                           int sampleRate, int bitsPerSample, int channelMode, long codecSpecific1, long executionDelay,
                                           Integer volume, Boolean isAggressiveLock, ProfileCodecSettings intermediateCodecProfile,
                                           long intermediateExecutionDelay, ArrayList appsSpecificSettings, ProfileCodecSettings appsFallbackProfile,
                                           int flags) {
        String mac = self.mac;
        String name = self.name;
        // Bit positions match the flag-based constructor, from 4 for defaultCodec up to 16384 for
        // appsFallbackProfile; bits 0 and 1 are not consulted. For example, flags 0x100 keeps
        // self.executionDelay and takes all else from the arguments, while flags 0x7FFC yields a
        // copy equal to self.
        Integer newDefaultCodec = (flags & 4) != 0 ? self.defaultCodec : defaultCodec;
        String newDefaultCodecName = (flags & 8) != 0 ? self.defaultCodecName : defaultCodecName;
        int newSampleRate = (flags & 16) != 0 ? self.sampleRate : sampleRate;
        int newBitsPerSample = (flags & 32) != 0 ? self.bitsPerSample : bitsPerSample;
        int newChannelMode = (flags & 64) != 0 ? self.channelMode : channelMode;
        long newCodecSpecific1 = (flags & 128) != 0 ? self.codecSpecific1 : codecSpecific1;
        long newExecutionDelay = (flags & 256) != 0 ? self.executionDelay : executionDelay;
        Integer newVolume = (flags & 512) != 0 ? self.volume : volume;
        Boolean newIsAggressiveLock = (flags & 1024) != 0 ? self.isAggressiveLock : isAggressiveLock;
        ProfileCodecSettings newIntermediateCodecProfile = (flags & 2048) != 0 ? self.intermediateCodecProfile : intermediateCodecProfile;
        long newIntermediateExecutionDelay = (flags & 4096) != 0 ? self.intermediateExecutionDelay : intermediateExecutionDelay;
        List newAppsSpecificSettings = (flags & 8192) != 0 ? self.appsSpecificSettings : appsSpecificSettings;
        ProfileCodecSettings newAppsFallbackProfile = (flags & 16384) != 0 ? self.appsFallbackProfile : appsFallbackProfile;
        // The non-nullable fields are null-checked before construction, so a null here, whether it
        // came from self or from the arguments, throws NullPointerException instead of producing
        // an instance.
        mac.getClass();
        name.getClass();
        newDefaultCodecName.getClass();
        newAppsSpecificSettings.getClass();
        return new DeviceCodecSettings(
                mac,
                name,
                newDefaultCodec,
                newDefaultCodecName,
                newSampleRate,
                newBitsPerSample,
                newChannelMode,
                newCodecSpecific1,
                newExecutionDelay,
                newVolume,
                newIsAggressiveLock,
                newIntermediateCodecProfile,
                newIntermediateExecutionDelay,
                newAppsSpecificSettings,
                newAppsFallbackProfile
        );
    }

    /**
     * Lists every field in declaration order; string concatenation prints null fields as "null".
     */
    public String toString() {
        return "DeviceCodecSettings(mac="
                + this.mac
                + ", name="
                + this.name
                + ", defaultCodec="
                + this.defaultCodec
                + ", defaultCodecName="
                + this.defaultCodecName
                + ", sampleRate="
                + this.sampleRate
                + ", bitsPerSample="
                + this.bitsPerSample
                + ", channelMode="
                + this.channelMode
                + ", codecSpecific1="
                + this.codecSpecific1
                + ", executionDelay="
                + this.executionDelay
                + ", volume="
                + this.volume
                + ", isAggressiveLock="
                + this.isAggressiveLock
                + ", intermediateCodecProfile="
                + this.intermediateCodecProfile
                + ", intermediateExecutionDelay="
                + this.intermediateExecutionDelay
                + ", appsSpecificSettings="
                + this.appsSpecificSettings
                + ", appsFallbackProfile="
                + this.appsFallbackProfile + ")";
    }

    /**
     * Folds each field in declaration order by multiplying the running value by 31 and adding the
     * field's hash. Null nullable fields add 0, longs use Long.hashCode, and the list adds its
     * element-based hash. mac, name, defaultCodecName and the list are hashed without null checks.
     */
    public int hashCode() {
        int result = mac.hashCode() * 31
                + name.hashCode();
        result = result * 31 + (defaultCodec == null ? 0 : defaultCodec.hashCode());
        result = result * 31 + defaultCodecName.hashCode();
        result = result * 31 + sampleRate;
        result = result * 31 + bitsPerSample;
        result = result * 31 + channelMode;
        result = result * 31 + Long.hashCode(codecSpecific1);
        result = result * 31 + Long.hashCode(executionDelay);
        result = result * 31 + (volume == null ? 0 : volume.hashCode());
        result = result * 31 + (isAggressiveLock == null ? 0 : isAggressiveLock.hashCode());
        result = result * 31 + (intermediateCodecProfile == null ? 0 : intermediateCodecProfile.hashCode());
        result = result * 31 + Long.hashCode(intermediateExecutionDelay);
        result = result * 31 + appsSpecificSettings.hashCode();
        return result * 31 + (appsFallbackProfile == null ? 0 : appsFallbackProfile.hashCode());
    }

    /**
     * Accepts only another DeviceCodecSettings and compares the same fields as hashCode:
     * primitives with == and the rest through Equality.areEqual. It returns false at the first
     * mismatch.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DeviceCodecSettings))
            return false;

        DeviceCodecSettings otherSettings = (DeviceCodecSettings) other;
        if (!Equality.areEqual(mac, otherSettings.mac))
            return false;
        if (!Equality.areEqual(name, otherSettings.name))
            return false;
        if (!Equality.areEqual(defaultCodec, otherSettings.defaultCodec))
            return false;
        if (!Equality.areEqual(defaultCodecName, otherSettings.defaultCodecName))
            return false;
        if (sampleRate != otherSettings.sampleRate)
            return false;
        if (bitsPerSample != otherSettings.bitsPerSample)
            return false;
        if (channelMode != otherSettings.channelMode)
            return false;
        if (codecSpecific1 != otherSettings.codecSpecific1)
            return false;
        if (executionDelay != otherSettings.executionDelay)
            return false;
        if (!Equality.areEqual(volume, otherSettings.volume))
            return false;

        // The last five fields are compared in one short-circuiting chain.
        return Equality.areEqual(isAggressiveLock, otherSettings.isAggressiveLock) &&
                Equality.areEqual(intermediateCodecProfile, otherSettings.intermediateCodecProfile) &&
                intermediateExecutionDelay == otherSettings.intermediateExecutionDelay &&
                Equality.areEqual(appsSpecificSettings, otherSettings.appsSpecificSettings) &&
                Equality.areEqual(appsFallbackProfile, otherSettings.appsFallbackProfile);
    }
}
