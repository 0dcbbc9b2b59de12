/*
 * Seeds two profiles straight into AppPreferences, then opens the Profiles sheet from the settings
 * tab. It renames and deletes profiles through the sheet's RecyclerView rows. rename() always acts
 * on the first row, and names() reads the names from the preference, so every step is checked
 * against the store rather than the screen. The last step builds a second PreferenceEntry on the
 * same file and key with the same list serializer, and requires it to decode the same list as the
 * live preference.
 */
package com.jaltelin.bluetooth_codec_converter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothCodecConfig;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.PreferenceEntry;
import unnamed.ProfileCodecSettings;
import unnamed.ProfileCodecSettingsSerializer;

/** Saved profiles: renamed and deleted in the settings' Profiles sheet, kept in the store. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesSheetTest {

    /**
     * Profiles built here differ only in name, codec type, codec label and volume, which may be
     * null as for "Music". Rate, depth, channel mode, the 0L field and "Phone" are fixed.
     */
    private static ProfileCodecSettings profile(String name, int type, String codec, Integer volume) {
        return new ProfileCodecSettings(name, type, codec, BluetoothCodecConfig.SAMPLE_RATE_48000,
                BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, volume, "Phone");
    }

    /**
     * Ten rounds of a 20 ms sleep plus 50 ms of looper time, about 0.2 s real and 0.5 s virtual,
     * for the sheet's saves off the main thread to post back.
     */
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

    /** Types a name into the rename sheet opened by a tap on the sheet's first row, and saves. */
    private static void rename(RecyclerView rows, String name) throws Exception {
        rows.getChildAt(0).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText field = (EditText) HomeCodecTest.find(sheet.getWindow().getDecorView(), null);
        field.setText(name);
        HomeCodecTest.find(sheet.getWindow().getDecorView(), sheet.getContext().getString(R.string.dialog_btn_save)).performClick();
        idle();
    }

    @Test
    public void aProfileIsRenamedAndDeletedInTheProfilesSheetAndTheStoreKeepsIt() throws Exception {
        // "Movies" carries volume 9 and comes first, so it is the row rename() edits and the
        // volume later checked to survive the rename.
        AppPreferences.profileCodecSettings.setValue(Arrays.asList(
                profile("Movies", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, "AAC", 9),
                profile("Music", BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, "SBC", null)));
        // Both profiles are stored before launch, so the sheet must show 2 items.
        SharedActivity activity = HomeCodecTest.launch().get();
        // The settings tab, then its "Profiles" row.
        HomeCodecTest.row(HomeCodecTest.openSettings(activity), activity.getString(R.string.settings_profile_control)).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_profiles);
        assertEquals(2, rows.getAdapter().getItemCount());

        // A taken name and a blank one get the name check's message and change nothing.
        rename(rows, "Music");
        // Renaming "Movies" to "Music" collides with the second profile.
        assertEquals(activity.getString(R.string.toast_profile_name_exists), ShadowToast.getTextOfLatestToast());
        rename(rows, "   ");
        assertEquals(activity.getString(R.string.toast_profile_name_not_empty), ShadowToast.getTextOfLatestToast());
        // Neither refused rename changed the stored names or their order.
        assertEquals(Arrays.asList("Movies", "Music"), names());

        // The padded name is stored as "Cinema", so the name is trimmed before it is saved.
        rename(rows, " Cinema ");
        assertEquals(activity.getString(R.string.toast_profile_renamed), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cinema", "Music"), names());
        // Renaming keeps the profile's other fields, here volume 9.
        assertEquals(Integer.valueOf(9), AppPreferences.profileCodecSettings.getValue().get(0).volume);

        // A long press deletes the row's profile; the sheet's list follows.
        rows.getChildAt(1).performLongClick();
        // A long press on row 1 removes "Music"; the idle lets the store write and the list update
        // run.
        idle();
        assertEquals(Collections.singletonList("Cinema"), names());
        // The adapter count drops to 1 as well, so the open sheet follows the store.
        assertEquals(1, rows.getAdapter().getItemCount());

        // A new app instance reads the store afresh: the renamed profile, with its volume.
        PreferenceEntry<List<ProfileCodecSettings>> reread = new PreferenceEntry<>(AppPreferences.FILE, "profile_codec_settings",
                Collections.<ProfileCodecSettings>emptyList(), BuiltinSerializersKt.ListSerializer(ProfileCodecSettingsSerializer.INSTANCE));
        // Passing means the serialized store decodes to the same list as the in-memory preference
        // value.
        assertEquals(AppPreferences.profileCodecSettings.getValue(), reread.getValue());
    }
}
