package unnamed;

import android.view.View;

/**
 * The gain sheet's buttons, in hundredths of a dB: 0 is -1 dB, 1 is -0.5 dB, 2 is +0.5 dB, 3 is
 * +1 dB, 4 resets to 0 and 5 (apply) closes the sheet with the gain already reported.
 */
public final class GainButtonClickListener implements View.OnClickListener {
    public final EqualizerGainSheet sheet;
    public final int kind;

    public GainButtonClickListener(EqualizerGainSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                sheet.setGainValue(sheet.gainValue - 100f);
                return;
            case 1:
                sheet.setGainValue(sheet.gainValue - 50f);
                return;
            case 2:
                sheet.setGainValue(sheet.gainValue + 50f);
                return;
            case 3:
                sheet.setGainValue(sheet.gainValue + 100f);
                return;
            case 4:
                sheet.setGainValue(0f);
                return;
            default:
                sheet.dismiss();
        }
    }
}
