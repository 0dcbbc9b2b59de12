/*
 * A bottom sheet for entering a preset name, used both to save a new preset and to rename one.
 * onCreateView inflates the layout, looks up each required child and builds the binding.
 * onViewCreated needs that binding: it adjusts the header for rename mode, prefills the name and
 * attaches the text and save-button listeners. onDestroyView then drops the binding. initialName
 * and renameMode are read in onViewCreated, so they take effect only if set before the view is
 * created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PresetSaveSheetFragment extends Hilt_PresetSaveSheetFragment {
    public SavePresetBinding binding;
    /**
     * An empty name means the input starts blank; only a non-empty value is prefilled.
     */
    public String initialName = "";
    public boolean renameMode;
    public SaveCallback saveListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View viewInflate = inflater.inflate(R.layout.bottom_sheet_save_preset, container, false);
        // i always holds the ID of the view being looked up, so a failure reports the first view
        // that was not found.
        int i = R.id.btn_save;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(viewInflate, R.id.btn_save);
        if (materialButton != null) {
            i = R.id.card_default;
            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(viewInflate, R.id.card_default);
            if (materialCardView != null) {
                i = R.id.drag_handle;
                if (ViewFinder.findChildViewById(viewInflate, R.id.drag_handle) != null) {
                    i = R.id.et_name;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(viewInflate, R.id.et_name);
                    if (textInputEditText != null) {
                        i = R.id.switch_default;
                        MaterialSwitch materialSwitch = (MaterialSwitch) ViewFinder.findChildViewById(viewInflate, R.id.switch_default);
                        if (materialSwitch != null) {
                            i = R.id.til_name;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(viewInflate, R.id.til_name);
                            if (textInputLayout != null) {
                                i = R.id.tv_subtitle;
                                TextView subtitleView = (TextView) ViewFinder.findChildViewById(viewInflate, R.id.tv_subtitle);
                                if (subtitleView != null) {
                                    i = R.id.tv_title;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(viewInflate, R.id.tv_title);
                                    if (textView != null) {
                                        ConstraintLayout root = (ConstraintLayout) viewInflate;
                                        this.binding = new SavePresetBinding(root, materialButton, materialCardView, textInputEditText, materialSwitch, textInputLayout, subtitleView, textView, 5);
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
        // Reached when any lookup returns null; the message names that view's resource, and no
        // view is returned.
        Failures.report("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView, so it is cleared to
        // stop it holding destroyed views.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // Rename mode swaps the title and hides the subtitle and default card (8 is View.GONE).
        if (this.renameMode) {
            ((TextView) this.binding.titleView).setText(R.string.equalizer_preset_rename_title);
            ((TextView) this.binding.subtitleView).setVisibility(8);
            ((MaterialCardView) this.binding.defaultCard).setVisibility(8);
        }
        // Selecting up to the text's length places the cursor after the prefilled name.
        if (this.initialName.length() > 0) {
            TextInputEditText textInputEditText = (TextInputEditText) this.binding.nameInput;
            textInputEditText.setText(this.initialName);
            ((TextInputEditText) this.binding.nameInput).setSelection(this.initialName.length());
        }
        ((TextInputEditText) this.binding.nameInput).addTextChangedListener(new TextChangedListener(this, 5));
        ((MaterialButton) this.binding.saveButton).setOnClickListener(new ClickDispatcher(this, 11));
    }
}
