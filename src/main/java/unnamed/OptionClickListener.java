package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click on one of a PresetOptionsSheet's rows (0 apply, 1 default, 2 rename, 3 delete): hands the
 * sheet's preset to the row's callback, when one is set, and closes the sheet.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final PresetOptionsSheet sheet;
    public final int row;

    public OptionClickListener(PresetOptionsSheet sheet, int row) {
        this.sheet = sheet;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Function1 callback;
        switch (row) {
            case 0:
                callback = sheet.applyListener;
                break;
            case 1:
                callback = sheet.dialogHelper;
                break;
            case 2:
                callback = sheet.renameListener;
                break;
            default:
                callback = sheet.deleteListener;
                break;
        }
        if (callback != null) {
            callback.invoke(sheet.preset);
        }
        sheet.dismiss();
    }
}
