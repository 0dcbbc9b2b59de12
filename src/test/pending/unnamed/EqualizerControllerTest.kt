package unnamed

import android.app.Application
import android.media.audiofx.AudioEffect
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerControllerTest {
    private lateinit var engine: EqEngine
    private lateinit var controller: EqualizerController

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        engine = EqEngine()
        controller = EqualizerController(engine, AudioRouteManager())
        controller.initEngine()
    }

    @Test
    fun presetAndBandGainsReachTheEffect() {
        val info = controller.getEngineInfo()
        assertTrue(info.usesEffects)
        controller.setPreset(2) // Bass Booster: 7 dB at 31 Hz, 6 dB at 62 Hz
        val processing = engine.bands.first().dynamicsProcessing!!
        assertEquals(7f, processing.getPreEqBandByChannelIndex(0, 0).gain, 0.01f)
        assertEquals(6f, processing.getPreEqBandByChannelIndex(1, 1).gain, 0.01f)
        assertEquals(listOf(700, 600, 500, 300, 100, 0, 0, 0, 0, 0), controller.level.value)
    }

    @Test
    fun aBandMovedOnTheScreenLeavesThePresetForCustomLevels() {
        controller.setPreset(2)
        controller.setBandLevel(3, -450)
        val processing = engine.bands.first().dynamicsProcessing!!
        assertEquals(-4.5f, processing.getPreEqBandByChannelIndex(0, 3).gain, 0.01f)
        assertEquals(7f, processing.getPreEqBandByChannelIndex(0, 0).gain, 0.01f)
        val state = controller.equalizerState.value
        assertEquals(-1, state.currentPresetIndex)
        assertEquals(listOf(700, 600, 500, -450, 100, 0, 0, 0, 0, 0), state.customBandLevels)
        assertEquals("Custom", controller.presetName(state))
    }

    @Test
    fun connectedDeviceGetsItsPreferredPresetFittedToTheBands() = runBlocking {
        val warm = DevicePreset("Warm", listOf(100, 200))
        EqualizerStore.saveCustomPresets2(listOf(warm))
        EqualizerStore.saveDeviceEqualizerSettings2(
            DeviceEqualizerSettings("AA:BB", "Buds", 3, emptyList(), emptyList(), 0, 0, 1000, null, warm.id)
        )
        controller.updateDeviceState("AA:BB", "Buds", applyPreferredPreset = true)

        assertEquals(listOf(100, 200, 0, 0, 0, 0, 0, 0, 0, 0), controller.level.value)
        assertEquals(-1, controller.equalizerState.value.currentPresetIndex)
        assertEquals("Warm", controller.presetName(controller.equalizerState.value))
        assertEquals(2f, engine.bands.first().dynamicsProcessing!!.getPreEqBandByChannelIndex(0, 1).gain, 0.01f)
    }

    @Test
    fun aPreferredPresetThatIsGoneIsForgottenAndStored() = runBlocking {
        EqualizerStore.saveDeviceEqualizerSettings2(
            DeviceEqualizerSettings("AA:BB", "Buds", 3, listOf(1, 2, 3), emptyList(), 0, 0, 1000, null, "deleted")
        )
        controller.updateDeviceState("AA:BB", "Buds", applyPreferredPreset = true)

        val stored = EqualizerStore.getDeviceEqualizerSettings2().value.single { it.macAddress == "AA:BB" }
        assertEquals(null, stored.preferredPresetId)
        // Saved levels of the wrong length are replaced by zeros; index 3 is the Bass Reducer preset.
        assertEquals(List(10) { 0 }, stored.bandLevels)
        assertEquals(listOf(-600, -600, -600, -400, -200, 0, 0, 0, 0, 0), controller.level.value)
    }
}
