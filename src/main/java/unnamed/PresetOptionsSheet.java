/*
 * Shows a bottom sheet of actions for one preset: apply, set or unset as default, rename and
 * delete. onCreateView inflates the layout and binds its views, or fails with the name of the
 * first view it cannot find. onViewCreated fills the title and the default row from preset and
 * isDefault, then attaches a click listener to each row. preset must be set before the view is
 * created, because a null preset dismisses the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.jvm.functions.Function1;

public final class PresetOptionsSheet extends BaseFragment {
    public PresetOptionsBinding binding;
    public DevicePreset preset;
    public boolean isDefault;
    public Function1 applyListener;
    public Function1 renameListener;
    public Function1 deleteListener;
    /** Callback of the default row: sets or unsets the preset as the default. */
    public Function1 dialogHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass() serves as a null check: a null inflater throws NullPointerException here.
        inflater.getClass();
        View inflate = inflater.inflate(R.layout.bottom_sheet_preset_options, container, false);
        // i always holds the ID being looked up, so on failure it names the first missing view.
        // The drag handle and subtitle must exist but are not kept in the binding.
        int i = R.id.drag_handle;
        if (ViewFinder.findChildViewById(inflate, R.id.drag_handle) != null) {
            i = R.id.icon_default;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.icon_default);
            if (imageView != null) {
                i = R.id.row_apply;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.row_apply);
                if (linearLayout != null) {
                    i = R.id.row_default;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.row_default);
                    if (linearLayout2 != null) {
                        i = R.id.row_delete;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.row_delete);
                        if (linearLayout3 != null) {
                            i = R.id.row_rename;
                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.row_rename);
                            if (linearLayout4 != null) {
                                i = R.id.text_default;
                                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_default);
                                if (textView != null) {
                                    i = R.id.tv_subtitle;
                                    if (((TextView) ViewFinder.findChildViewById(inflate, R.id.tv_subtitle)) != null) {
                                        i = R.id.tv_title;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_title);
                                        if (textView2 != null) {
                                            // The layout root must be a ConstraintLayout, or this
                                            // cast throws.
                                            ConstraintLayout root = (ConstraintLayout) inflate;
                                            this.binding = new PresetOptionsBinding(root, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView, textView2);
                                            root.getClass();
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing. The message gives the resource name of ID i,
        // for example the row_delete ID when only that row is absent.
        CoroutineErrors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views. It is built again on the next
        // onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        DevicePreset presetData = this.preset;
        // Without a preset there is nothing to show, so the sheet dismisses itself and attaches no
        // listeners.
        if (presetData == null) {
            dismiss();
            return;
        }
        // Each binding.getClass() throws NullPointerException if binding is null, so this method
        // must run after onCreateView.
        binding.getClass();
        ((TextView) binding.tvTitle).setText(presetData.name);
        // isDefault chooses the default row's label and icon: a filled star with the unset text
        // when the preset is already the default, otherwise an outline star with the set text.
        if (isDefault) {
            binding.getClass();
            ((TextView) binding.textDefault).setText(R.string.equalizer_preset_options_unset_default);
            binding.getClass();
            ((ImageView) binding.iconDefault).setImageResource(R.drawable.ic_star_filled);
        } else {
            binding.getClass();
            ((TextView) binding.textDefault).setText(R.string.equalizer_preset_options_set_default);
            binding.getClass();
            ((ImageView) binding.iconDefault).setImageResource(R.drawable.ic_star_outline);
        }
        // Each row gets an OptionClickListener holding this sheet and its own index: 0 apply, 1
        // default, 2 rename, 3 delete.
        binding.getClass();
        ((LinearLayout) binding.rowApply).setOnClickListener(new OptionClickListener(this, 0));
        binding.getClass();
        ((LinearLayout) binding.rowDefault).setOnClickListener(new OptionClickListener(this, 1));
        binding.getClass();
        ((LinearLayout) binding.rowRename).setOnClickListener(new OptionClickListener(this, 2));
        binding.getClass();
        ((LinearLayout) binding.rowDelete).setOnClickListener(new OptionClickListener(this, 3));
    }
}
