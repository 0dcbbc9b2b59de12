package com.jaltelin.bluetooth_codec_converter.ui.home;

import static com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.DeviceControlDialog;

/** The default headset: set from the device control sheet (premium), kept, and switched back to when another headset connects. */
@RunWith(RobolectricTestRunner.class)
public class HomeDefaultHeadsetTest {

    static DeviceControlDialog deviceControl() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceControlDialog) return (DeviceControlDialog) f;
        }
        return null;
    }

    @Test
    public void theDefaultHeadsetIsStoredAndTakesTheAudioBackOnConnect() throws Exception {
        // Device control is a premium sheet; the paid state comes from this test alone.
        AppPreferences.premium.setValue(true);
        AppPreferences.preferredDevice.setValue("");
        AppPreferences.deviceCodecSettings.setValue(Collections.emptyList());
        BluetoothDevice one = HomeSwitchDeviceTest.switchSheetWithTwoHeadsets();

        // Switch sheet -> "manage default" -> device control; a tap on a row makes it the default.
        HomeSwitchDeviceTest.home().getChildFragmentManager().findFragmentByTag("SwitchDeviceBottomSheet")
                .requireView().findViewById(R.id.btn_manage_default).performClick();
        for (int i = 0; i < 50 && deviceControl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView rows = findList(deviceControl().requireView());
        rows.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.toast_default_headset_set, "Buds One"), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && !AppPreferences.preferredDevice.getValue().equals(one.getAddress()); i++) Thread.sleep(20);
        assertEquals(one.getAddress(), AppPreferences.preferredDevice.getValue());

        // A third headset connects and takes the audio; the app hands it back to the default one.
        BluetoothDevice three = bonded("00:11:22:33:44:03", "Buds Three");
        stack.connect(three, sbcStatus());
        for (int i = 0; i < 200 && !one.equals(activity.getViewModel().controller.getActiveDevice()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(one, activity.getViewModel().controller.getActiveDevice());
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
