/*
 * Tests for the equalizer screen, plus the openScreen and idle helpers that
 * EqualizerPresetSheetsTest imports. openScreen launches the app through HomeCodecTest.launch,
 * taps the home screen's equalizer card and polls until the sliders container is shown. It then
 * checks that a start of EqualizerService was requested and runs that service itself, since
 * Robolectric only records started services. The tests then act on chips, sliders and the import
 * sheet, and read the gains from the controller's DynamicsProcessing. Levels are in hundredths of
 * a dB, so a level of 600 is a 6 dB gain.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.media.audiofx.DynamicsProcessing;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import androidx.fragment.app.FragmentManager;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.DevicePreset;
import unnamed.ImportPeqBottomSheet;
import unnamed.EqualizerController;

/** Home's equalizer card opens the screen; a preset chip and a dragged band reach the audio effect. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerScreenTest {

    @Test
    public void presetChipAndBandDragSetTheEffectsGains() throws Exception {
        EqualizerFragment screen = openScreen();
        EqualizerController controller = screen.getViewModel().controller;
        // There are ten band sliders, which matches the ten bands an import fills and band index 9
        // below.
        assertEquals(10, screen.bandSliders.size());

        // Chip 0 is "Custom"; chip 3 is the third built-in preset (Bass Booster).
        screen.binding.eqProfilesGroup.getChildAt(3).performClick();
        idle();
        DynamicsProcessing effect = controller.getEffects().dynamicsProcessing;
        // Channel 0 band 0 and channel 1 band 1 are both set, so the preset reaches both channels.
        assertEquals(7f, effect.getPreEqBandByChannelIndex(0, 0).getGain(), 0.01f);
        assertEquals(6f, effect.getPreEqBandByChannelIndex(1, 1).getGain(), 0.01f);

        // Band 3 dragged to the top of its slider: +15 dB.
        VerticalEqualizerSeekBar band = (VerticalEqualizerSeekBar) screen.bandSliders.get(3);
        long now = SystemClock.uptimeMillis();
        // y = 0 is the top of the vertical slider, its maximum; x = 5 falls inside the slider's
        // width.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 0f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 0f, 0));
        idle();
        assertEquals(15f, effect.getPreEqBandByChannelIndex(0, 3).getGain(), 0.01f);
        assertEquals("+15.0", ((TextView) screen.bandGainLabels.get(3)).getText().toString());
        // After a manual drag the curve no longer matches a preset, so the index drops to -1.
        assertEquals(-1, controller.getEqualizerState().getValue().currentPresetIndex);
    }

    /** Home's equalizer card opens the screen; the service it starts is run. */
    public static EqualizerFragment openScreen() throws Exception {
        SharedActivity activity = HomeCodecTest.launch().get();
        idle();
        activity.findViewById(R.id.equalizer_card).performClick();
        View container = null;
        // Navigation and inflation can take several looper passes. The loop idles up to 100 times
        // until the container exists.
        for (int i = 0; i < 100 && container == null; i++) {
            idle();
            container = activity.findViewById(R.id.sliders_container);
        }
        assertNotNull("equalizer screen not shown", container);
        EqualizerFragment screen = FragmentManager.findFragment(container);
        // The card tap only requests the service start; the next line creates the service and
        // delivers its start command with flags 0 and start id 1.
        assertEquals(EqualizerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(EqualizerService.class).create().startCommand(0, 1);
        idle();
        return screen;
    }

    @Test
    public void pastedGraphicEqBecomesACustomPresetAndBadTextIsRefused() throws Exception {
        EqualizerFragment screen = openScreen();
        EqualizerController controller = screen.getViewModel().controller;
        screen.binding.importButton.performClick();
        idle();
        ImportPeqBottomSheet sheet = (ImportPeqBottomSheet) screen.getChildFragmentManager().findFragmentByTag("ImportPeqBottomSheet");
        // Text without the "GraphicEQ:" prefix is refused, and the error is set on the input's
        // layout.
        sheet.binding.input.setText("20 -6; 1000 0");
        sheet.binding.importButton.performClick();
        idle();
        assertEquals("Could not read the equalizer text.", String.valueOf(sheet.binding.inputLayout.getError()));

        // Three points (-6 dB at 20 Hz, 0 at 1 kHz, +6 at 20 kHz) are spread over the ten bands.
        // The low band ends up negative and the high band positive.
        sheet.binding.input.setText("GraphicEQ: 20 -6; 1000 0; 20000 6");
        sheet.binding.nameInput.setText("Tilt");
        sheet.binding.importButton.performClick();
        idle();
        assertEquals("Imported 10 bands into Tilt", ShadowToast.getTextOfLatestToast());
        // The newest preset is the last one in the list.
        DevicePreset tilt = controller.getCustomPresets().getValue().get(controller.getCustomPresets().getValue().size() - 1);
        assertEquals("Tilt", tilt.name);
        assertTrue(tilt.levels.get(0) < 0 && tilt.levels.get(9) > 0);
        DynamicsProcessing effect = controller.getEffects().dynamicsProcessing;
        // The import is applied at once: band 9's level divided by 100 equals the effect's channel
        // 0 gain.
        assertEquals(tilt.levels.get(9) / 100f, effect.getPreEqBandByChannelIndex(0, 9).getGain(), 0.01f);

        // A second preset under the same name (any case) is refused on the sheet's name field.
        screen.binding.importButton.performClick();
        idle();
        sheet = (ImportPeqBottomSheet) screen.getChildFragmentManager().findFragmentByTag("ImportPeqBottomSheet");
        sheet.binding.input.setText("GraphicEQ: 20 3; 20000 3");
        // Surrounding spaces are trimmed before the name is compared.
        sheet.binding.nameInput.setText(" tilt ");
        sheet.binding.importButton.performClick();
        idle();
        assertEquals("A preset with this name already exists.", String.valueOf(sheet.binding.nameLayout.getError()));
    }

    public static void idle() throws InterruptedException {
        // Lets coroutines finish and the main looper draw a frame (layout runs on frames).
        Thread.sleep(50);
        // The sleep gives background threads real time to finish. idleFor then moves the paused
        // main looper's clock ahead 100 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
