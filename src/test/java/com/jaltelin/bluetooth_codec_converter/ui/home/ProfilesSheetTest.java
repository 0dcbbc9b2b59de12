package com.jaltelin.bluetooth_codec_converter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.PreferenceEntry;
import unnamed.ProfileCodecSettings;
import unnamed.ProfileCodecSettingsSerializer;

/** Saved profiles: renamed and deleted in the settings' Profiles sheet, kept in the store; a tile's volume follows its codec. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesSheetTest {

    private static ProfileCodecSettings profile(String name, int type, String codec, Integer volume) {
        return new ProfileCodecSettings(name, type, codec, BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, volume, "Phone");
    }

    private static BluetoothCodecConfig config(int type) {
        return new BluetoothCodecConfig.Builder().setCodecType(type).setSampleRate(BluetoothCodecConfig.SAMPLE_RATE_48000)
                .setBitsPerSample(BluetoothCodecConfig.BITS_PER_SAMPLE_16).setChannelMode(BluetoothCodecConfig.CHANNEL_MODE_STEREO).build();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ProfileCodecSettings p : AppPreferences.profileCodecSettings.getValue()) names.add(p.name);
        return names;
    }

    /** The first EditText in the view tree (label null), or the first TextView showing this label. */
    private static View find(View view, String label) {
        if (label == null ? view instanceof EditText : view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the settings list row by row to the row with this title. */
    private static View settingsRow(SharedActivity activity, String title) {
        RecyclerView settings = activity.findViewById(R.id.rv_settings);
        for (int i = 0; i < settings.getAdapter().getItemCount(); i++) {
            settings.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = settings.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) return holder.itemView;
        }
        throw new AssertionError("no settings row " + title);
    }

    /** Types a name into the rename sheet opened by a tap on the sheet's first row, and saves. */
    private static void rename(RecyclerView rows, String name) throws Exception {
        rows.getChildAt(0).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText field = (EditText) find(sheet.getWindow().getDecorView(), null);
        field.setText(name);
        find(sheet.getWindow().getDecorView(), sheet.getContext().getString(R.string.dialog_btn_save)).performClick();
        idle();
    }

    @Test
    public void aProfileIsRenamedAndDeletedInTheProfilesSheetAndTheStoreKeepsIt() throws Exception {
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.profileCodecSettings.setValue(Arrays.asList(
                profile("Movies", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", 9),
                profile("Music", BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, "SBC", null)));
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class).setup().get();
        View bar = activity.findViewById(R.id.bottom_navigation_view);
        long now = SystemClock.uptimeMillis();
        // The settings tab, then its "Profiles" row.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1f, 1f, 0));
        idle();
        settingsRow(activity, activity.getString(R.string.settings_profile_control)).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_profiles);
        assertEquals(2, rows.getAdapter().getItemCount());

        // A taken name and a blank one get the name check's message and change nothing.
        rename(rows, "Music");
        assertEquals(activity.getString(R.string.toast_profile_name_exists), ShadowToast.getTextOfLatestToast());
        rename(rows, "   ");
        assertEquals(activity.getString(R.string.toast_profile_name_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Movies", "Music"), names());

        rename(rows, " Cinema ");
        assertEquals(activity.getString(R.string.toast_profile_renamed), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cinema", "Music"), names());
        assertEquals(Integer.valueOf(9), AppPreferences.profileCodecSettings.getValue().get(0).volume);

        // A long press deletes the row's profile; the sheet's list follows.
        rows.getChildAt(1).performLongClick();
        idle();
        assertEquals(Collections.singletonList("Cinema"), names());
        assertEquals(1, rows.getAdapter().getItemCount());

        // A new app instance reads the store afresh: the renamed profile, with its volume.
        PreferenceEntry<List<ProfileCodecSettings>> reread = new PreferenceEntry<>(AppPreferences.FILE, "profile_codec_settings",
                Collections.<ProfileCodecSettings>emptyList(), BuiltinSerializersKt.ListSerializer(ProfileCodecSettingsSerializer.INSTANCE));
        assertEquals(AppPreferences.profileCodecSettings.getValue(), reread.getValue());
    }

    @Test
    public void aTileAppliesItsCodecAndItsVolume() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.onboardingCompleted.setValue(true);
        AppPreferences.profileCodecSettings.setValue(Collections.singletonList(
                profile("Movies", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", 9)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SharedActivity activity = Robolectric.buildActivity(SharedActivity.class, launch).setup().get();
        HomeCodecTest.waitFor(activity, "No Bluetooth device is connected.");
        BluetoothA2dp a2dp = activity.getViewModel().controller.a2dpRepo.a2dp;
        ShadowA2dpStack stack = Shadow.extract(a2dp);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(headset).setName("Test Buds");
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothCodecConfig sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC);
        BluetoothCodecConfig aac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        stack.connect(headset, new BluetoothCodecStatus(sbc, Arrays.asList(sbc, aac), Arrays.asList(sbc, aac)));
        try {
            HomeCodecTest.waitFor(activity, "Movies");
            ((ViewGroup) activity.findViewById(R.id.profile_tiles)).getChildAt(0).performClick();
            idle();
            assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, stack.currentConfig(headset).getCodecType());
            assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        } finally {
            stack.removeDevice(headset);
            a2dp.setActiveDevice(null);
        }
    }
}
