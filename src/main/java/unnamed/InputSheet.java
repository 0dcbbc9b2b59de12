package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.maxkeppeler.sheets.core.layoutmanagers.CustomGridLayoutManager;
import com.maxkeppeler.sheets.core.views.SheetButtonContainer;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;

import java.util.ArrayList;

/**
 * Bottom sheet listing SettingItem inputs. The positive button is enabled only while every enabled
 * input is selectable.
 */
public final class InputSheet extends BaseBottomSheetFragment {
    public final ArrayList inputs;
    public InputsAdapter inputAdapter;
    public UnaryCallback onResult;
    public InfoSheetBinding binding;
    public final int columnCount;
    public final boolean hasButtons;
    public final String sheetTag;

    public InputSheet() {
        this.sheetTag = "InputSheet";
        this.inputs = new ArrayList();
        this.columnCount = 1;
        this.hasButtons = true;
    }

    /**
     * The configure callback runs before showSheet, so its changes to inputs or onResult are in
     * place when the sheet appears.
     */
    public static final void configure(InputSheet sheet, Context context, UnaryCallback configure) {
        context.getClass();
        sheet.windowContext = context;
        sheet.attachedOwner = null;
        configure.invoke(sheet);
        sheet.showSheet();
    }

    @Override
    public final String getSheetTag() {
        return sheetTag;
    }

    @Override
    public final View createContentView() {
        // Inflates with a null parent and attachToRoot false. Null is returned only if
        // throwMissingView returns.
        ViewGroup root = null;
        View rootView = LayoutInflater.from(getHostContext())
                .inflate(com.jaltelin.bluetooth_codec_converter.R.layout.sheets_input, root, false);
        if (rootView == null) {
            CoroutineErrors.throwMissingView("rootView");
        } else {
            SheetsRecyclerView recyclerView = (SheetsRecyclerView) rootView;
            this.binding = new InfoSheetBinding(3, recyclerView, recyclerView);
            return recyclerView;
        }
        return root;
    }

    /**
     * Disabled items are ignored. An empty list, or one with no enabled items, counts as valid.
     */
    public final boolean areInputsValid() {
        ArrayList enabledItems = new ArrayList();
        for (Object item : this.inputs) {
            SettingItem setting = (SettingItem) item;
            if (setting.enabled)
                enabledItems.add(item);
        }
        if (!enabledItems.isEmpty()) {
            for (Object item : enabledItems) {
                SettingItem setting = (SettingItem) item;
                if (!setting.isSelectable())
                    return false;
            }
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        setPositiveAction(new NoArgMethodRef(0, this, InputSheet.class, "save", "save()V", 0, 4));

        if (base == null) {
            Equality.throwUninitialized("base");
            throw null;
        }

        View footerContainer = (ConstraintLayout) ((LayoutBinding) base.buttons).buttonsLayout;
        int visibility = this.hasButtons ? View.VISIBLE : View.GONE;
        footerContainer.setVisibility(visibility);

        // The initial button state is applied with instant = true, before the adapter exists.
        validate(true);
        Context context = requireHostContext();
        // The adapter calls validate whenever an input's status changes.
        BooleanMethodRef inputStatusChangeListener = new BooleanMethodRef(0, this, InputSheet.class, "validate", "validate(Z)V", 0, 0);
        InputSheet sheet = this;
        ArrayList inputList = sheet.inputs;
        sheet.inputAdapter = new InputsAdapter(context, inputList, inputStatusChangeListener);

        if (sheet.binding == null) {
            Equality.throwUninitialized("binding");
            throw null;
        }
        SheetsRecyclerView recyclerView = (SheetsRecyclerView) sheet.binding.contentView;
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(sheet.requireHostContext(), sheet.columnCount);
        layoutManager.setSpanSizeLookup(new InputSpanSizeLookup(sheet));
        recyclerView.setLayoutManager(layoutManager);

        InputsAdapter adapter = sheet.inputAdapter;
        if (adapter == null) {
            Equality.throwUninitialized("inputAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
    }

    /**
     * Each item writes into the shared bundle under its position. The index check throws once the
     * count would pass Integer.MAX_VALUE. The result is delivered before the sheet is dismissed.
     */
    public final void save() {
        Bundle result = new Bundle();
        int index = 0;
        for (Object item : inputs) {
            if (index < 0) {
                IndexChecks.throwIndexOverflow();
                throw null;
            }
            SettingItem setting = (SettingItem) item;
            setting.onChanged(index, result);
            ++index;
        }

        UnaryCallback resultListener = this.onResult;
        if (resultListener != null) {
            resultListener.invoke(result);
        }
        this.dismissSheet(false, false, false);
    }

    public final void validate(boolean instant) {
        boolean allValid = areInputsValid();
        if (base == null) {
            Equality.throwUninitialized("base");
            throw null;
        }
        // When present, this view's clickability follows allValid.
        View primaryButton = ((SheetButtonContainer) ((LayoutBinding) base.buttons).positiveContainer).C;
        if (primaryButton != null) {
            primaryButton.setClickable(allValid);
        }

        if (allValid) {
            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            SheetButtonContainer container = (SheetButtonContainer) ((LayoutBinding) base.buttons).positiveContainer;
            if (!instant) {
                CoroutineLauncher.showEnabled(container, 7);
            } else {
                CoroutineLauncher.showEnabled(container, 5);
            }

            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            ((SheetButtonContainer) ((LayoutBinding) base.buttons).positiveContainer).setClickable(true);
        } else {
            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            SheetButtonContainer container = (SheetButtonContainer) ((LayoutBinding) base.buttons).positiveContainer;
            if (!instant) {
                CoroutineLauncher.showDisabled(container, 7);
            } else {
                CoroutineLauncher.showDisabled(container, 5);
            }

            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            ((SheetButtonContainer) ((LayoutBinding) base.buttons).positiveContainer).setClickable(false);
        }

        // Saves automatically only on non-instant validation, only when the sheet has no buttons,
        // and only if the inputs are valid.
        if (!instant && !hasButtons && areInputsValid()) {
            save();
        }
    }
}
