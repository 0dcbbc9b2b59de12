/*
 * Converts DeviceCodecSettings to and from any kotlinx.serialization format as a structure of
 * fifteen elements. Their indices run from 0 for mac to 14 for appsFallbackProfile, set by the
 * descriptor's element order, and serialize, deserialize and the seen mask all use them.
 * Serializing always writes mac and writes each other field only when it differs from the value
 * treated as its default. Deserializing takes elements in whatever order the decoder reports them,
 * keeps each in a local and sets the bit of its index in an Int mask. It then passes the mask
 * first and the fifteen values after it to the DeviceCodecSettings constructor.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer of [DeviceCodecSettings]: mac is required, every other field has its default (see
 * the seen-mask constructor) and defaults are not written.
 */
object DeviceCodecSettingsSerializer : KSerializer<DeviceCodecSettings> {
    /**
     * Nullable form of the profile serializer, used only for the descriptors of elements 11 and
     * 14; writing and reading those elements pass the non-null serializer to the nullable element
     * calls instead.
     */
    private val profile = ProfileCodecSettingsSerializer.INSTANCE.nullable

    /**
     * Read anew on every access from entry 13 of the class's child serializers, which has to stay
     * the appsSpecificSettings entry; the descriptor below reads it once while the object is
     * initialised.
     */
    @Suppress("UNCHECKED_CAST")
    private val apps: KSerializer<List<AppFlagPair>>
        get() = DeviceCodecSettings.childSerializers[13].value as KSerializer<List<AppFlagPair>>

    /**
     * Adding, removing or reordering an element here shifts the indices that both functions below
     * and the seen mask rely on, so all three have to change together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltelin.bluetooth_codec_converter.data.preferences.DeviceCodecSettings") {
            // mac is the only element not marked optional.
            element("mac", String.serializer().descriptor)
            element("name", String.serializer().descriptor, isOptional = true)
            element("defaultCodec", Int.serializer().nullable.descriptor, isOptional = true)
            element("defaultCodecName", String.serializer().descriptor, isOptional = true)
            element("sampleRate", Int.serializer().descriptor, isOptional = true)
            element("bitsPerSample", Int.serializer().descriptor, isOptional = true)
            element("channelMode", Int.serializer().descriptor, isOptional = true)
            element("codecSpecific1", Long.serializer().descriptor, isOptional = true)
            element("executionDelay", Long.serializer().descriptor, isOptional = true)
            element("volume", Int.serializer().nullable.descriptor, isOptional = true)
            element("isAggressiveLock", Boolean.serializer().nullable.descriptor, isOptional = true)
            element("intermediateCodecProfile", profile.descriptor, isOptional = true)
            element("intermediateExecutionDelay", Long.serializer().descriptor, isOptional = true)
            element("appsSpecificSettings", apps.descriptor, isOptional = true)
            element("appsFallbackProfile", profile.descriptor, isOptional = true)
        }

    /**
     * Each skipped field is compared with the value serialize leaves unwritten: empty text for
     * name and defaultCodecName, null for the nullable fields, 0 for the Int fields and
     * codecSpecific1, and 1000 for both delays. For example, an executionDelay of 1000 writes
     * nothing for element 8, while 1500 writes it.
     */
    override fun serialize(encoder: Encoder, value: DeviceCodecSettings) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.mac)
        if (value.name != "") encodeStringElement(descriptor, 1, value.name)
        if (value.defaultCodec != null) encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.defaultCodec)
        if (value.defaultCodecName != "") encodeStringElement(descriptor, 3, value.defaultCodecName)
        if (value.sampleRate != 0) encodeIntElement(descriptor, 4, value.sampleRate)
        if (value.bitsPerSample != 0) encodeIntElement(descriptor, 5, value.bitsPerSample)
        if (value.channelMode != 0) encodeIntElement(descriptor, 6, value.channelMode)
        if (value.codecSpecific1 != 0L) encodeLongElement(descriptor, 7, value.codecSpecific1)
        if (value.executionDelay != 1000L) encodeLongElement(descriptor, 8, value.executionDelay)
        if (value.volume != null) encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.volume)
        if (value.isAggressiveLock != null) encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), value.isAggressiveLock)
        if (value.intermediateCodecProfile != null) encodeNullableSerializableElement(descriptor, 11, ProfileCodecSettingsSerializer.INSTANCE, value.intermediateCodecProfile)
        if (value.intermediateExecutionDelay != 1000L) encodeLongElement(descriptor, 12, value.intermediateExecutionDelay)
        // The cast checks only that the value is a List; its elements are not checked here.
        @Suppress("UNCHECKED_CAST")
        val appList = value.appsSpecificSettings as List<AppFlagPair>
        // An empty list is left out, the same as an absent element 13.
        if (appList.isNotEmpty()) encodeSerializableElement(descriptor, 13, apps, appList)
        if (value.appsFallbackProfile != null) encodeNullableSerializableElement(descriptor, 14, ProfileCodecSettingsSerializer.INSTANCE, value.appsFallbackProfile)
    }

    override fun deserialize(decoder: Decoder): DeviceCodecSettings = decoder.decodeStructure(descriptor) {
        // Bit n is set once element n has been read; with fifteen elements, bits 0 to 14 fit in
        // the Int.
        var seen = 0
        var mac: String? = null
        var name: String? = null
        var defaultCodec: Int? = null
        var defaultCodecName: String? = null
        var sampleRate = 0
        var bitsPerSample = 0
        var channelMode = 0
        var codecSpecific1 = 0L
        // The seen mask, not these starting values, records which fields were read; executionDelay
        // starts at 0 although 1000 is the value serialize leaves unwritten.
        var executionDelay = 0L
        var volume: Int? = null
        var aggressiveLock: Boolean? = null
        var intermediate: ProfileCodecSettings? = null
        var intermediateDelay = 0L
        var appList: List<AppFlagPair>? = null
        var fallback: ProfileCodecSettings? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            // DECODE_DONE ends the loop once the decoder has no more elements to report.
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> mac = decodeStringElement(descriptor, 0)
                1 -> name = decodeStringElement(descriptor, 1)
                2 -> defaultCodec = decodeNullableSerializableElement(descriptor, 2, Int.serializer())
                3 -> defaultCodecName = decodeStringElement(descriptor, 3)
                4 -> sampleRate = decodeIntElement(descriptor, 4)
                5 -> bitsPerSample = decodeIntElement(descriptor, 5)
                6 -> channelMode = decodeIntElement(descriptor, 6)
                7 -> codecSpecific1 = decodeLongElement(descriptor, 7)
                8 -> executionDelay = decodeLongElement(descriptor, 8)
                9 -> volume = decodeNullableSerializableElement(descriptor, 9, Int.serializer())
                10 -> aggressiveLock = decodeNullableSerializableElement(descriptor, 10, Boolean.serializer())
                11 -> intermediate = decodeNullableSerializableElement(descriptor, 11, ProfileCodecSettingsSerializer.INSTANCE)
                12 -> intermediateDelay = decodeLongElement(descriptor, 12)
                13 -> appList = decodeSerializableElement(descriptor, 13, apps)
                14 -> fallback = decodeNullableSerializableElement(descriptor, 14, ProfileCodecSettingsSerializer.INSTANCE)
                else -> throw SerializationException("Unknown element index $index")
            }
            // Runs only after a known index, since an unknown one throws first. For example,
            // reading mac (0) and executionDelay (8) gives 1 or 256 = 257. An element reported
            // twice keeps its last value, and its bit stays set.
            seen = seen or (1 shl index)
        }
        // Arguments follow the element order, with the mask first; a missing mac reaches the
        // constructor as null.
        DeviceCodecSettings(
            seen, mac, name, defaultCodec, defaultCodecName, sampleRate, bitsPerSample, channelMode,
            codecSpecific1, executionDelay, volume, aggressiveLock, intermediate, intermediateDelay, appList, fallback
        )
    }
}

/** The data-class copy the Kotlin callers use (the Java class has it only as a static with a mask). */
fun DeviceCodecSettings.copy(
    mac: String = this.mac,
    name: String = this.name,
    defaultCodec: Int? = this.defaultCodec,
    defaultCodecName: String = this.defaultCodecName,
    sampleRate: Int = this.sampleRate,
    bitsPerSample: Int = this.bitsPerSample,
    channelMode: Int = this.channelMode,
    codecSpecific1: Long = this.codecSpecific1,
    executionDelay: Long = this.executionDelay,
    volume: Int? = this.volume,
    isAggressiveLock: Boolean? = this.isAggressiveLock,
    intermediateCodecProfile: ProfileCodecSettings? = this.intermediateCodecProfile,
    intermediateExecutionDelay: Long = this.intermediateExecutionDelay,
    appsSpecificSettings: List<AppFlagPair> = @Suppress("UNCHECKED_CAST") (this.appsSpecificSettings as List<AppFlagPair>),
    appsFallbackProfile: ProfileCodecSettings? = this.appsFallbackProfile,
): DeviceCodecSettings = DeviceCodecSettings(
    mac, name, defaultCodec, defaultCodecName, sampleRate, bitsPerSample, channelMode, codecSpecific1,
    executionDelay, volume, isAggressiveLock, intermediateCodecProfile, intermediateExecutionDelay,
    appsSpecificSettings, appsFallbackProfile
)
