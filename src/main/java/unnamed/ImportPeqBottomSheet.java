/*
 * Inflates the import layout, wraps its views in an ImportPeqBinding, and wires the import button
 * in onViewCreated, which relies on onCreateView having already set binding. Each click clears
 * both field errors, then hands the pasted text, the name and the switch state to onImport; the
 * sheet itself neither parses nor saves anything.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function3;

/**
 * Sheet where the user pastes a GraphicEQ text, names the preset it becomes and may make it the
 * default. The import button hands (text, name, default) to onImport; errors come back on the
 * binding's fields.
 */
public final class ImportPeqBottomSheet extends BaseFragment {
    /**
     * Set by whoever opens the sheet; while it is null, a click only clears the errors. It is
     * invoked as (String text, String name, Boolean makeDefault).
     */
    public Function3 onImport;
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    public ImportPeqBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_import_peq, container, false);
        // The casts require the layout's root to be a LinearLayout and each id to hold the named
        // widget type.
        binding = new ImportPeqBinding((LinearLayout) view,
                (TextInputLayout) view.findViewById(R.id.til_peq), (TextInputEditText) view.findViewById(R.id.et_peq),
                (TextInputLayout) view.findViewById(R.id.til_name), (TextInputEditText) view.findViewById(R.id.et_name),
                (MaterialSwitch) view.findViewById(R.id.switch_default), (MaterialButton) view.findViewById(R.id.btn_import));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.importButton.setOnClickListener(clicked -> {
            binding.inputLayout.setError(null);
            binding.nameLayout.setError(null);
            String text = String.valueOf(binding.input.getText());
            String name = String.valueOf(binding.nameInput.getText());
            if (onImport != null) {
                onImport.invoke(text, name, binding.defaultSwitch.isChecked());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
