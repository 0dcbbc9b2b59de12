/*
 * Saves one custom preset through EqualizerStore, then reads the raw JSON from the
 * equalizer_settings_pref shared preferences and decodes it with DevicePreset's serializer, so the
 * check covers the stored text itself.
 */
package unnamed

import android.app.Application
import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerStoreTest {
    @Test
    fun aStoredCustomPresetKeepsItsId() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the save so the store writes into this Robolectric application's preferences,
        // the same ones read back below.
        AppContextHolder.context = app
        val warm = DevicePreset("Warm", listOf(100, 200))
        EqualizerStore.saveCustomPresets2(listOf(warm))

        // Device settings point at presets by id, so the id must survive the JSON round trip.
        val text = app.getSharedPreferences("equalizer_settings_pref", Context.MODE_PRIVATE).getString("customPresets", null)!!
        assertEquals(listOf(warm), Json.decodeFromString(ListSerializer(DevicePreset.serializer()), text))
    }
}
