/*
 * Converts DeviceEqualizerSettings to and from a structured format, one element per field, with
 * indexes 0 to 9 fixed by the descriptor's element order. serialize always writes macAddress and
 * writes every other field only when it differs from the value the write skips as the default, so
 * a settings object holding only defaults comes out as just its address. deserialize takes
 * elements in whatever order the decoder yields them, keeps each one in a local, and records every
 * index it read as a bit in a mask. The mask and the locals then go to the seen-mask constructor
 * together.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Serializer of [DeviceEqualizerSettings]: macAddress is required, every other field has its
 * default (see the seen-mask constructor) and defaults are not written.
 */
object SettingsSerializer : KSerializer<DeviceEqualizerSettings> {
    /**
     * Used only to name an unexpected index in the error; for an index past the end, getOrNull
     * gives null, so the message reads "null" followed by the number.
     */
    private val names = listOf(
        "macAddress", "deviceName", "currentPresetIndex", "bandLevels", "customBandLevels",
        "bassStrength", "loudnessEnhancerStrength", "bassBalance", "activeCustomPresetId", "preferredPresetId"
    )

    /**
     * Reuses the class's own child serializer at that position; only 3 (bandLevels) and 4
     * (customBandLevels) are passed, matching their element indexes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun levels(index: Int) =
        DeviceEqualizerSettings.childSerializers[index].value as KSerializer<List<Int>>

    /**
     * The element order here is the index contract that serialize and deserialize both rely on, so
     * reordering or inserting an element shifts every number below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.jaltelin.bluetooth_codec_converter.data.preferences.DeviceEqualizerSettings") {
            // The only element not marked optional.
            element("macAddress", String.serializer().descriptor)
            element("deviceName", String.serializer().descriptor, isOptional = true)
            element("currentPresetIndex", Int.serializer().descriptor, isOptional = true)
            element("bandLevels", levels(3).descriptor, isOptional = true)
            element("customBandLevels", levels(4).descriptor, isOptional = true)
            element("bassStrength", Int.serializer().descriptor, isOptional = true)
            element("loudnessEnhancerStrength", Int.serializer().descriptor, isOptional = true)
            element("bassBalance", Int.serializer().descriptor, isOptional = true)
            // Nullable descriptors let an explicit null be read for the two preset ids.
            element("activeCustomPresetId", String.serializer().nullable.descriptor, isOptional = true)
            element("preferredPresetId", String.serializer().nullable.descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: DeviceEqualizerSettings) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.macAddress)
        // Writing is skipped for the values treated as defaults: "" for the name, 0 for the ints,
        // empty lists, null ids, and 1000 for bassBalance.
        if (value.deviceName != "") encodeStringElement(descriptor, 1, value.deviceName)
        if (value.currentPresetIndex != 0) encodeIntElement(descriptor, 2, value.currentPresetIndex)
        if (value.bandLevels.isNotEmpty()) encodeSerializableElement(descriptor, 3, levels(3), value.bandLevels)
        if (value.customBandLevels.isNotEmpty()) encodeSerializableElement(descriptor, 4, levels(4), value.customBandLevels)
        if (value.bassStrength != 0) encodeIntElement(descriptor, 5, value.bassStrength)
        if (value.loudnessEnhancerStrength != 0) encodeIntElement(descriptor, 6, value.loudnessEnhancerStrength)
        // bassBalance is the one field whose skipped value is 1000 rather than 0, so a balance of
        // 0 is written while 1000 is not.
        if (value.bassBalance != 1000) encodeIntElement(descriptor, 7, value.bassBalance)
        if (value.activeCustomPresetId != null) encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.activeCustomPresetId)
        if (value.preferredPresetId != null) encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.preferredPresetId)
    }

    override fun deserialize(decoder: Decoder): DeviceEqualizerSettings = decoder.decodeStructure(descriptor) {
        var seen = 0
        var mac: String? = null
        var name: String? = null
        // These starting values are placeholders; whether one counts as read is told by its bit in
        // seen, not by the value.
        var preset = 0
        var band: List<Int>? = null
        var custom: List<Int>? = null
        var bass = 0
        var loudness = 0
        var balance = 0
        var active: String? = null
        var preferred: String? = null
        while (true) {
            val index = decodeElementIndex(descriptor)
            // DECODE_DONE ends the loop once the decoder has no more elements to give.
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> mac = decodeStringElement(descriptor, 0)
                1 -> name = decodeStringElement(descriptor, 1)
                2 -> preset = decodeIntElement(descriptor, 2)
                3 -> band = decodeSerializableElement(descriptor, 3, levels(3))
                4 -> custom = decodeSerializableElement(descriptor, 4, levels(4))
                5 -> bass = decodeIntElement(descriptor, 5)
                6 -> loudness = decodeIntElement(descriptor, 6)
                7 -> balance = decodeIntElement(descriptor, 7)
                8 -> active = decodeNullableSerializableElement(descriptor, 8, String.serializer())
                9 -> preferred = decodeNullableSerializableElement(descriptor, 9, String.serializer())
                else -> throw kotlinx.serialization.SerializationException("Unknown element ${names.getOrNull(index)} $index")
            }
            // Each index sets its own bit; for example, input holding macAddress and bassStrength
            // gives 1 (bit 0) plus 32 (bit 5), so seen is 33. A repeated element sets the same bit
            // again and its later value replaces the earlier one.
            seen = seen or (1 shl index)
        }
        // The mask travels with the values so the constructor can tell a field that was read from
        // one that was absent.
        DeviceEqualizerSettings(seen, mac, name, preset, band, custom, bass, loudness, balance, active, preferred)
    }
}

/** The data-class copy the Kotlin callers use (the Java class has it only as a static with a mask). */
fun DeviceEqualizerSettings.copy(
    macAddress: String = this.macAddress,
    deviceName: String? = this.deviceName,
    currentPresetIndex: Int = this.currentPresetIndex,
    bandLevels: List<Int> = this.bandLevels,
    customBandLevels: List<Int> = this.customBandLevels,
    bassStrength: Int = this.bassStrength,
    loudnessEnhancerStrength: Int = this.loudnessEnhancerStrength,
    bassBalance: Int = this.bassBalance,
    activeCustomPresetId: String? = this.activeCustomPresetId,
    preferredPresetId: String? = this.preferredPresetId,
): DeviceEqualizerSettings = DeviceEqualizerSettings(
    macAddress, deviceName ?: "", currentPresetIndex, bandLevels, customBandLevels,
    bassStrength, loudnessEnhancerStrength, bassBalance, activeCustomPresetId, preferredPresetId
)
