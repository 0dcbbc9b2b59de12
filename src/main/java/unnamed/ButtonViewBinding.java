/*
 * Wraps the dialog button row's LinearLayout and finds its negative, neutral and positive buttons
 * by id once, at construction.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jaltelin.bluetooth_codec_converter.R;

/** View binding of layout mdf_button_view inside ButtonsView: its negative, neutral and positive buttons. */
public final class ButtonViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button negative;
    public final Button neutral;
    public final Button positive;

    /**
     * findViewById returns null for an id missing from the layout, so a button field can be null
     * if the inflated row lacks it.
     */
    public ButtonViewBinding(LinearLayout root) {
        this.root = root;
        this.negative = root.findViewById(R.id.mdf_button_negative);
        this.neutral = root.findViewById(R.id.mdf_button_neutral);
        this.positive = root.findViewById(R.id.mdf_button_positive);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
