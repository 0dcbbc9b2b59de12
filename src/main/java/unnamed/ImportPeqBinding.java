/*
 * Holds the import sheet's views, filled by ImportPeqBottomSheet.onCreateView from the ids
 * til_peq, et_peq, til_name, et_name, switch_default and btn_import; getRoot returns the inflated
 * LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout bottom_sheet_import_peq (paste a GraphicEQ text as a new preset). */
public final class ImportPeqBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Each import click clears the errors on this layout and on nameLayout before onImport runs,
     * so only the handler's latest verdict stays shown.
     */
    public final TextInputLayout inputLayout;
    public final TextInputEditText input;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    /**
     * Its checked state is the third value passed to onImport and decides whether the preset
     * becomes the default.
     */
    public final MaterialSwitch defaultSwitch;
    public final MaterialButton importButton;

    public ImportPeqBinding(LinearLayout root, TextInputLayout inputLayout, TextInputEditText input,
            TextInputLayout nameLayout, TextInputEditText nameInput, MaterialSwitch defaultSwitch,
            MaterialButton importButton) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.input = input;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.defaultSwitch = defaultSwitch;
        this.importButton = importButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
