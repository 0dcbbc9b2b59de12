/*
 * Inflates the delay time sheet layout and holds its root and three child views. inflate looks the
 * children up in order and fails on the first missing one, so a returned binding always has every
 * field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.jaltelin.bluetooth_codec_converter.R;

/** View binding of layout sheet_delay_time, the content of the delay time sheet. */
public final class DelayTimeSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView delayText;
    public final Slider slider;
    public final TextView valueLabel;

    public DelayTimeSheetBinding(LinearLayout root, TextView delayText, Slider slider, TextView valueLabel) {
        this.root = root;
        this.delayText = delayText;
        this.slider = slider;
        this.valueLabel = valueLabel;
    }

    public static DelayTimeSheetBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false means no layout params from a parent are applied
        // to the root.
        View view = inflater.inflate(R.layout.sheet_delay_time, null, false);
        // id always holds the ID being looked up, so when the throw below runs it names the first
        // missing view, e.g. R.id.slider when delay_text was found but the slider was not.
        int id = R.id.delay_text;
        TextView delayText = ViewFinder.findChildViewById(view, id);
        if (delayText != null) {
            id = R.id.slider;
            Slider slider = ViewFinder.findChildViewById(view, id);
            if (slider != null) {
                id = R.id.value_label;
                TextView valueLabel = ViewFinder.findChildViewById(view, id);
                if (valueLabel != null) {
                    // The cast requires the layout's root element to be a LinearLayout.
                    return new DelayTimeSheetBinding((LinearLayout) view, delayText, slider, valueLabel);
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
