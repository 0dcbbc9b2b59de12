/*
 * inflate builds the binding from the layout. It inflates with no parent, finds the picker under
 * the root, and throws with the picker id's resource name when that child is missing. The root is
 * cast to LinearLayout, so the layout's top view must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jaltelin.bluetooth_codec_converter.R;

import me.simple.picker.widget.TextPickerView;

/** View binding of layout sheet_language_selector: the picker of the app's languages. */
public final class LanguageSelectorBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextPickerView pickerView;

    public LanguageSelectorBinding(LinearLayout rootLayout, TextPickerView pickerView) {
        this.rootLayout = rootLayout;
        this.pickerView = pickerView;
    }

    public static LanguageSelectorBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the caller decides where the returned root goes.
        View view = inflater.inflate(R.layout.sheet_language_selector, null, false);
        TextPickerView pickerView = ViewFinder.findChildViewById(view, R.id.picker_view);
        if (pickerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.picker_view)));
        }
        return new LanguageSelectorBinding((LinearLayout) view, pickerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
