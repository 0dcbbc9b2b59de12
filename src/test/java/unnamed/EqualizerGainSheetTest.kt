/*
 * Hosts an EqualizerGainSheet in a themed FragmentActivity under Robolectric and drives its
 * buttons, its setter and its precision field. Gain is kept in hundredths of a dB, so 300f is 3 dB
 * and -230f reads "-2.3 dB". Values snap to tenths of a dB and clamp at ±1500. Typed input out of
 * range sets an error and keeps the old gain, and gainListener receives only accepted values.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.jaltelin.bluetooth_codec_converter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerGainSheetTest {
    @Test
    fun gainStepsSnapToTenthsOfADbAndStayInRange() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so the sheet's Material views inflate.
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val reported = mutableListOf<Any?>()
        val sheet = EqualizerGainSheet().apply {
            bandName = "125 Hz"
            gainValue = 300f
            gainListener = { value: Any? -> reported.add(value) }
        }
        // commitNow attaches the sheet at once, and the looper idle lets its views be created
        // before binding is read.
        activity.supportFragmentManager.beginTransaction().add(sheet, "gain").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val views = sheet.binding

        // This button adds 100, so 300 becomes 400, which is 4 dB.
        views.btnPlus1.performClick()
        assertEquals(400f, sheet.gainValue)
        // 1987 is above the 1500 limit, so both the gain and the slider clamp to it.
        sheet.setGainValue(1987f)
        assertEquals(1500f, sheet.gainValue)
        assertEquals(1500f, views.sliderGain.value)
        // -20 dB is -2000, which is out of range.
        views.etPrecisionInput.setText("-20")
        assertNotNull(views.tilPrecisionInput.error)
        assertEquals(1500f, sheet.gainValue)
        // -2.34 dB is -234, which snaps to -230.
        views.etPrecisionInput.setText("-2.34")
        assertEquals(-230f, sheet.gainValue)
        assertEquals("-2.3 dB", views.tvCurrentValue.text.toString())
        // The rejected input never reached the listener, so it saw three values.
        assertEquals(listOf<Any?>(400f, 1500f, -230f), reported)
    }
}
