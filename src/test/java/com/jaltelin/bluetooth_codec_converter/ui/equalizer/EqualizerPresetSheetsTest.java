/*
 * Robolectric tests that drive the equalizer screen opened by EqualizerScreenTest.openScreen,
 * calling its idle after each click so coroutines, fragment transactions and layout settle before
 * anything is checked. The first test saves the current curve as a custom preset, renames it
 * through the long-press options sheet and then deletes it. After each step it checks both the
 * controller's custom preset list and the chips built from it. The second test drags the bass
 * slider and reads the result from the DynamicsProcessing post-EQ and from the controller's state.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import static com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerScreenTest.idle;
import static com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerScreenTest.openScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.media.audiofx.DynamicsProcessing;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.material.chip.Chip;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.DevicePreset;
import unnamed.EqualizerController;
import unnamed.PresetOptionsSheet;
import unnamed.PresetSaveSheetFragment;

/** The screen's save sheet, a custom preset's options sheet (rename, delete), and the bass slider. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPresetSheetsTest {

    @Test
    public void aSavedPresetIsRenamedThenDeletedThroughItsSheets() throws Exception {
        EqualizerFragment screen = openScreen();
        EqualizerController controller = screen.getViewModel().controller;
        // Chip 3 loads a built-in curve whose first level is 700. Levels are in hundredths of a
        // dB, so that is the 7 dB EqualizerScreenTest reads from the effect.
        screen.binding.eqProfilesGroup.getChildAt(3).performClick();
        idle();
        screen.binding.saveButton.performClick();
        idle();
        // The sheet is a child fragment of the screen and is found by its tag. It is only there
        // once idle has let the show transaction commit.
        PresetSaveSheetFragment save = (PresetSaveSheetFragment) screen.getChildFragmentManager().findFragmentByTag("SaveCustomPresetBottomSheet");
        save.binding.nameInput.setText("Night");
        save.binding.saveButton.performClick();
        idle();
        // Index 0 works because the list starts empty: after the delete, the list is checked to be
        // empty again.
        DevicePreset night = controller.getCustomPresets().getValue().get(0);
        assertEquals("Night", night.name);
        assertEquals(700, (int) night.levels.get(0));
        Chip chip = (Chip) screen.binding.customPresetsGroup.getChildAt(0);
        assertEquals("Night", chip.getText().toString());

        // Long press: the options sheet; its rename row opens the name sheet in rename mode.
        PresetOptionsSheet options = longPress(screen, chip);
        assertEquals("Night", options.binding.tvTitle.getText().toString());
        options.binding.rowRename.performClick();
        idle();
        // The same fragment class is used under a second tag, prefilled with the preset's current
        // name.
        PresetSaveSheetFragment rename = (PresetSaveSheetFragment) screen.getChildFragmentManager().findFragmentByTag("RenamePresetBottomSheet");
        assertEquals("Night", rename.binding.nameInput.getText().toString());
        rename.binding.nameInput.setText("Evening");
        rename.binding.saveButton.performClick();
        idle();
        assertEquals("Preset renamed", ShadowToast.getTextOfLatestToast());
        assertEquals("Evening", controller.getCustomPresets().getValue().get(0).name);
        // The id is unchanged, so a rename edits the preset in place rather than removing it and
        // adding a new one.
        assertEquals(night.id, controller.getCustomPresets().getValue().get(0).id);
        // The chip is read again from the group, so the check holds whether the group updated the
        // old chip or replaced it.
        chip = (Chip) screen.binding.customPresetsGroup.getChildAt(0);
        assertEquals("Evening", chip.getText().toString());

        longPress(screen, chip).binding.rowDelete.performClick();
        idle();
        assertTrue(controller.getCustomPresets().getValue().isEmpty());
        // The empty-state view shows once the last custom preset is gone.
        assertEquals(View.VISIBLE, screen.binding.customPresetsEmpty.getVisibility());
    }

    /**
     * Long-presses the chip, idles so the sheet's transaction commits, and returns the sheet by
     * tag. It returns null if no sheet opened, so the caller fails on its first use.
     */
    private static PresetOptionsSheet longPress(EqualizerFragment screen, Chip chip) throws Exception {
        chip.performLongClick();
        idle();
        return (PresetOptionsSheet) screen.getChildFragmentManager().findFragmentByTag("PresetOptionsSheet");
    }

    @Test
    public void theBassSliderDraggedToItsEndSetsTheFullBassShelf() throws Exception {
        EqualizerFragment screen = openScreen();
        EqualizerController controller = screen.getViewModel().controller;
        HorizontalEqualizerSeekBar bass = (HorizontalEqualizerSeekBar) screen.getSlidersBinding().bassSlider;
        long now = SystemClock.uptimeMillis();
        // An x of 100000 is far past any slider width, so the thumb is clamped to the end. DOWN
        // and UP come 50 ms apart at the same point, with no move between them.
        bass.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000f, 5f, 0));
        bass.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100000f, 5f, 0));
        idle();
        DynamicsProcessing effect = controller.getEffects().dynamicsProcessing;
        // Full strength (1000) is a 10 dB shelf in the post-EQ's first band.
        assertEquals(10f, effect.getPostEqBandByChannelIndex(0, 0).getGain(), 0.01f);
        // Strength 1000 is the end of the slider's range and shows as "100%".
        assertEquals(1000, controller.getEqualizerState().getValue().bassStrength);
        assertEquals("100%", screen.getSlidersBinding().bassBoostValue.getText().toString());
    }
}
