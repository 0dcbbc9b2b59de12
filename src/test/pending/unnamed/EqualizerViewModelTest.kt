package unnamed

import android.app.Application
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerViewModelTest {
    @Test
    fun balanceAttenuatesOnlyTheFarChannel() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val engine = EqEngine()
        val controller = EqualizerController(engine, AudioRouteManager())
        controller.initEngine()
        val processing = controller.effects!!.dynamicsProcessing!!

        EqualizerViewModel(controller).setInputGain(1200)
        assertEquals(-10f, processing.getInputGainByChannelIndex(0), 0.01f)
        assertEquals(0f, processing.getInputGainByChannelIndex(1), 0.01f)

        EqualizerViewModel(controller).setInputGain(900)
        assertEquals(0f, processing.getInputGainByChannelIndex(0), 0.01f)
        assertEquals(-5f, processing.getInputGainByChannelIndex(1), 0.01f)
    }
}
