/*
 * Builds each row's views in code rather than from a row layout. onCreateViewHolder makes an empty
 * vertical LinearLayout, and onBindViewHolder clears it and fills it for the SettingItem at that
 * position, choosing a bind helper by the input's runtime type. Each helper copies the input's
 * current value into the new view before attaching a listener, then writes the user's changes back
 * into the same input object the list holds.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Shows an InputSheet's inputs, one row each: options as radio buttons under their label, a check
 * box, a text field, or the description alone. Every change made in a row is written to its input
 * and reported through onInputChanged (with false: not the sheet's first check), so the sheet can
 * check its inputs again.
 */
public final class InputsAdapter extends RecyclerView.Adapter<InputsAdapter.RowHolder> {
    public final Context context;
    public final ArrayList inputs;
    public final Function1 onInputChanged;

    public InputsAdapter(Context context, ArrayList inputs, Function1 onInputChanged) {
        this.context = context;
        this.inputs = inputs;
        this.onInputChanged = onInputChanged;
    }

    @Override
    public int getItemCount() {
        return inputs.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a fresh empty row, and its children are made in onBindViewHolder, so
        // every kind of input shares the one RowHolder type.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous input's views; clearing it first keeps them from
        // showing above the new input's views.
        row.removeAllViews();
        SettingItem input = (SettingItem) inputs.get(position);
        if (input.description != null) {
            TextView label = new TextView(context);
            label.setText(input.description);
            row.addView(label);
        }
        if (input instanceof DialogOptions) {
            bindOptions(row, (DialogOptions) input);
        } else if (input instanceof BooleanBundleSetting) {
            bindCheckBox(row, (BooleanBundleSetting) input);
        } else if (input instanceof TextSettingItem) {
            bindText(row, (TextSettingItem) input);
        }
    }

    private void bindOptions(LinearLayout row, DialogOptions input) {
        // A null or empty option list adds no radio group, which leaves only the description, if
        // there is one.
        if (input.items == null || input.items.isEmpty()) {
            return;
        }
        RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < input.items.size(); i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup checks buttons by view id, so each button needs its own id.
            button.setId(View.generateViewId());
            button.setText(String.valueOf(input.items.get(i)));
            group.addView(button);
            // Only the button at selectedIndex is checked, and a null index leaves all of them
            // unchecked. This runs before the listener is set, so restoring the selection reports
            // no change.
            if (input.selectedIndex != null && input.selectedIndex == i) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // The checked id is mapped back to the button's child position, which equals the item
            // index because the buttons were added in item order.
            input.setSelectedIndex(g.indexOfChild(g.findViewById(checkedId)));
            onInputChanged.invoke(false);
        });
        row.addView(group);
    }

    private void bindCheckBox(LinearLayout row, BooleanBundleSetting input) {
        CheckBox box = new CheckBox(context);
        box.setText(input.key2);
        // The stored value is set before the listener is attached, so binding the row reports no
        // change.
        box.setChecked(input.flag);
        box.setOnCheckedChangeListener((b, checked) -> {
            input.flag = checked;
            onInputChanged.invoke(false);
        });
        row.addView(box);
    }

    private void bindText(LinearLayout row, TextSettingItem input) {
        EditText field = new EditText(context);
        // Zero keeps the EditText's own default input type.
        if (input.inputType != 0) {
            field.setInputType(input.inputType);
        }
        field.setHint(input.hint);
        // The text is set before the watcher is added, so filling the field on bind neither writes
        // back nor reports a change.
        field.setText(input.text);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the input always holds the field's full text and
                // the sheet checks again on each keystroke.
                input.setText(s.toString());
                onInputChanged.invoke(false);
            }
        });
        row.addView(field);
    }

    /** A row of the list: a vertical layout the input's views are put in. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
