/*
 * Forwards seek-bar changes to a SeekBarPreference, using its C field as a flag that is true from
 * touch start to touch stop; during a drag, user changes call i only when E is set.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.preference.SeekBarPreference;

public final class SeekBarPreferenceListener implements SeekBar.OnSeekBarChangeListener {

    public final SeekBarPreference preference;

    public SeekBarPreferenceListener(SeekBarPreference preference) {

        this.preference = preference;

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser && (preference.E || !preference.C)) {
            preference.i(seekBar);
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        preference.C = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        preference.C = false;

        // On release, for example progress 4 with z 1 and y 5 gives 5, so i is skipped.
        if (seekBar.getProgress() + preference.z != preference.y)
            preference.i(seekBar);

    }

}
