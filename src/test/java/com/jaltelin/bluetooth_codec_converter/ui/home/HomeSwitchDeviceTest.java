/*
 * Checks the home screen's switch button against the number of connected headsets, using
 * HomeCodecTest's shared activity and stack. With two headsets the button opens SwitchDeviceSheet,
 * and tapping a row makes that headset the controller's active device. With one headset no sheet
 * is added. home() digs through two fragment managers because the sheet is looked up by tag in the
 * home fragment's child manager.
 */
package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltelin.bluetooth_codec_converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SwitchDeviceSheet;

/** The home screen's switch button: the sheet lists the connected headsets and moves audio to the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchDeviceTest {

    /**
     * The activity's primary navigation fragment is the nav host, and its primary child is the
     * shown destination. The cast assumes home is on screen.
     */
    static BluetoothFragment home() {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (BluetoothFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The app started, headsets "Buds One" and "Buds Two" connected, the home screen's switch sheet opened; returns Buds One. */
    static BluetoothDevice switchSheetWithTwoHeadsets() throws Exception {
        // Each headset is awaited by name before the next connects, so the switch button is
        // clicked only once both are shown.
        start();
        BluetoothDevice one = bonded("00:11:22:33:44:01", "Buds One");
        stack.connect(one, sbcStatus());
        waitFor(activity, "Buds One");
        stack.connect(bonded("00:11:22:33:44:02", "Buds Two"), sbcStatus());
        waitFor(activity, "Buds Two");
        activity.findViewById(R.id.btn_switch_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return one;
    }

    @Test
    public void choosingAHeadsetInTheSheetMakesItActive() throws Exception {
        BluetoothDevice one = switchSheetWithTwoHeadsets();
        SwitchDeviceSheet sheet = (SwitchDeviceSheet) home().getChildFragmentManager().findFragmentByTag("SwitchDeviceBottomSheet");
        ViewGroup rows = sheet.requireView().findViewById(R.id.rows_container);
        assertEquals(2, rows.getChildCount());
        // Rows are matched by their tv_name text rather than by index, so the test does not depend
        // on the sheet's row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("Buds One")) {
                rows.getChildAt(i).performClick();
            }
        }
        waitFor(activity, "Buds One");
        // "Buds One" was on screen before the tap, so the name wait alone proves nothing; the
        // controller's active device is the real check.
        assertEquals(one, activity.getViewModel().controller.getActiveDevice());
    }

    @Test
    public void withOneHeadsetTheSheetDoesNotOpen() throws Exception {
        start();
        stack.connect(bonded("00:11:22:33:44:03", "Buds Three"), sbcStatus());
        waitFor(activity, "Buds Three");
        activity.findViewById(R.id.btn_switch_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With one headset the tap adds no fragment under the sheet's tag.
        assertNull(home().getChildFragmentManager().findFragmentByTag("SwitchDeviceBottomSheet"));
    }
}
