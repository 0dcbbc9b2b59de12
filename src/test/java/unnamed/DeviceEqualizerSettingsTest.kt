/*
 * Checks SettingsSerializer for DeviceEqualizerSettings with a Json that ignores unknown keys. A
 * list round trip keeps every field and leaves the null preset id out of the text, a lone
 * macAddress decodes to defaults, and a missing macAddress throws MissingFieldException.
 * describeEffects reports only the effects the EngineInfo supports.
 */
package unnamed

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceEqualizerSettingsTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun storedSettingsKeepEveryFieldAndOmitDefaults() {
        // The preferred preset id is null here, so it must not appear in the encoded text.
        val saved = DeviceEqualizerSettings("AA:BB", "Buds", -1, listOf(100, -200), listOf(100, -200), 300, 250, 800, "p1", null)
        val text = json.encodeToString(ListSerializer(SettingsSerializer), listOf(saved))
        assertTrue(!text.contains("preferredPresetId"))
        assertEquals(listOf(saved), json.decodeFromString(ListSerializer(SettingsSerializer), text))
    }

    @Test
    fun onlyTheMacIsRequired() {
        val read = json.decodeFromString(SettingsSerializer, """{"macAddress":"AA:BB"}""")
        // Every field but the MAC takes its default: an empty name, zeros, empty lists, 1000 and
        // two nulls.
        assertEquals(DeviceEqualizerSettings("AA:BB", "", 0, emptyList(), emptyList(), 0, 0, 1000, null, null), read)
        try {
            json.decodeFromString(SettingsSerializer, """{"deviceName":"Buds"}""")
            throw AssertionError("settings without a MAC were read")
        } catch (e: MissingFieldException) {
            assertTrue(e.message!!.contains("macAddress"))
        }
    }

    @Test
    fun describesOnlyTheEffectsTheEngineHas() {
        val settings = DeviceEqualizerSettings("AA", "", 0, emptyList(), emptyList(), 500, 250, 1200, null, null)
        val info = EngineInfo(true, false, true, true, false, false, 10, -1500, 1500)
        // Only bass is described, and its 500 shows as 50%.
        assertEquals(listOf("Bass 50%"), settings.describeEffects(info))
    }
}
