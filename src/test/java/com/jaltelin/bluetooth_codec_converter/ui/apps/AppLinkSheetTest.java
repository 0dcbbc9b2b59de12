package com.jaltelin.bluetooth_codec_converter.ui.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.*;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import unnamed.*;

/** Apps screen: a tapped app is linked to a saved profile in the link sheet (toast, sheet closes), and reset again. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkSheetTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void installLauncherApp(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    private static Dialog tapApp(SharedActivity activity) throws InterruptedException {
        RecyclerView apps = activity.findViewById(R.id.rv_apps);
        for (int i = 0; i < 50 && (apps == null || apps.getChildCount() == 0); i++) {
            idle();
            apps = activity.findViewById(R.id.rv_apps);
        }
        apps.getChildAt(0).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAppIsLinkedToAProfileInTheLinkSheetAndResetAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.profileCodecSettings.setValue(Collections.singletonList(new ProfileCodecSettings("Movies",
                BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, null, "Phone")));
        AppSettings2.instance.getDeviceCodecSettings2().setValue(Collections.<DeviceCodecSettings>emptyList());
        installLauncherApp("com.example.music", "Music Player");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, launch).setup().get();
        HomeCodecTest.waitFor(activity, "No Bluetooth device is connected.");
        BluetoothA2dp a2dp = activity.getViewModel().controller.a2dpRepo.a2dp;
        ShadowA2dpStack stack = Shadow.extract(a2dp);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
        shadowOf(headset).setName("Test Buds");
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothCodecConfig sbc = new BluetoothCodecConfig.Builder().setCodecType(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC).build();
        stack.connect(headset, new BluetoothCodecStatus(sbc, Arrays.asList(sbc), Arrays.asList(sbc)));
        try {
            HomeCodecTest.waitFor(activity, "Test Buds");
            // The settings tab (the bar's right half), then its "Apps" row.
            View bar = activity.findViewById(R.id.bottom_navigation_view);
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1f, 1f, 0));
            idle();
            RecyclerView settings = activity.findViewById(R.id.rv_settings);
            View row = null;
            for (int i = 0; row == null; i++) {
                settings.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder holder = settings.findViewHolderForAdapterPosition(i);
                TextView title = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
                if (title != null && activity.getString(R.string.apps_title).contentEquals(title.getText())) row = holder.itemView;
            }
            row.performClick();
            idle();

            Dialog sheet = tapApp(activity);
            find(sheet.getWindow().getDecorView(), "Movies").performClick();
            find(sheet.getWindow().getDecorView(), activity.getString(R.string.dialog_btn_apply)).performClick();
            idle();
            assertEquals(activity.getString(R.string.toast_your_profile_linked, "Movies", "Music Player"), ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
            DeviceCodecSettings saved = AppSettings2.instance.getDeviceCodecSettings2().getValue().get(0);
            assertEquals(Collections.singletonList(new AppFlagPair("com.example.music", "Movies", true)), saved.appsSpecificSettings);

            // Reset removes the link and opens the sheet again, showing no profile picked.
            sheet = tapApp(activity);
            find(sheet.getWindow().getDecorView(), activity.getString(R.string.dialog_btn_reset)).performClick();
            idle();
            assertTrue(AppSettings2.instance.getDeviceCodecSettings2().getValue().get(0).appsSpecificSettings.isEmpty());
            Dialog reopened = ShadowDialog.getLatestDialog();
            assertNotSame(sheet, reopened);
            assertTrue(reopened.isShowing());
            assertFalse(((RadioButton) find(reopened.getWindow().getDecorView(), "Movies")).isChecked());
        } finally {
            stack.removeDevice(headset);
            a2dp.setActiveDevice(null);
        }
    }
}
