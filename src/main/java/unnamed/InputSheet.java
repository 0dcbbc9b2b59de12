/*
 * Shows a bottom sheet that lists SettingItem inputs in a one-column grid and lets the positive
 * button work only while the inputs are valid. configure stores the context, lets the caller fill
 * the sheet, then shows it. onCreateLayoutView must run before onViewCreated, which needs the
 * binding and the base views. Input changes reach validate through the adapter's listener, and
 * validate fades and enables or disables the positive button. save has each input write into one
 * Bundle, hands the Bundle to onResult and dismisses the sheet.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.maxkeppeler.sheets.core.layoutmanagers.CustomGridLayoutManager;
import com.maxkeppeler.sheets.core.utils.AnimationExtKt;
import com.maxkeppeler.sheets.core.views.SheetButtonContainer;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class InputSheet extends BaseBottomSheetFragment {
    /**
     * Inputs in display order; an input's position here is the index save passes to its onChanged.
     */
    public final ArrayList inputs;
    public InputsAdapter inputAdapter;
    public Function1 onResult;
    public InputSheetBinding binding;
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
     * Throws NullPointerException on a null context. The window context and width are set before
     * the caller's block runs, and show comes last so the block's changes apply to the first
     * display.
     */
    public static final void configure(InputSheet sheet, Context context, Function1 configure) {
        context.getClass();
        sheet.windowContext = context;
        sheet.setWidth(null);
        configure.invoke(sheet);
        sheet.show();
    }

    @Override
    public final String getDialogTag() {
        return sheetTag;
    }

    @Override
    public final View onCreateLayoutView() {
        ViewGroup root = null;
        View rootView = LayoutInflater.from(getActivity())
                .inflate(com.jaltelin.bluetooth_codec_converter.R.layout.sheets_input, root, false);
        if (rootView == null) {
            CoroutineErrors.throwMissingView("rootView");
        } else {
            SheetsRecyclerView recyclerView = (SheetsRecyclerView) rootView;
            this.binding = new InputSheetBinding(recyclerView, recyclerView);
            return recyclerView;
        }
        return root;
    }

    /**
     * Only enabled inputs count, so disabled ones never block. With no enabled input the result is
     * true; for example, one disabled, unselectable item still yields true.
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
        // Pressing the positive button runs save, which reports the results and dismisses.
        setButtonPositiveListener(() -> {
            save();
            return Unit.INSTANCE;
        });

        if (base == null) {
            Equality.throwUninitialized("base");
            throw null;
        }

        View footerContainer = base.buttons.buttons;
        int visibility = this.hasButtons ? View.VISIBLE : View.GONE;
        footerContainer.setVisibility(visibility);

        // The first validation is instant, so the button's starting state appears without a fade.
        validate(true);
        Context context = requireContext();
        // Each input reports a change with a flag that becomes validate's instant argument.
        Function1 inputStatusChangeListener = instant -> {
            validate((Boolean) instant);
            return Unit.INSTANCE;
        };
        InputSheet sheet = this;
        ArrayList inputList = sheet.inputs;
        sheet.inputAdapter = new InputsAdapter(context, inputList, inputStatusChangeListener);

        if (sheet.binding == null) {
            Equality.throwUninitialized("binding");
            throw null;
        }
        SheetsRecyclerView recyclerView = (SheetsRecyclerView) sheet.binding.contentView;
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(sheet.requireContext(), sheet.columnCount, true, RecyclerView.VERTICAL);
        // Span sizes come from InputSpanSizeLookup, which is given this sheet.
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

    public final void save() {
        Bundle result = new Bundle();
        int index = 0;
        for (Object item : inputs) {
            // index goes negative only if the count overflows int; iteration then stops with an
            // exception.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SettingItem setting = (SettingItem) item;
            setting.onChanged(index, result);
            ++index;
        }

        Function1 resultListener = this.onResult;
        if (resultListener != null) {
            // onResult is optional; the sheet is dismissed whether or not it is set.
            resultListener.invoke(result);
        }
        this.dismiss();
    }

    public final void validate(boolean instant) {
        boolean allValid = areInputsValid();
        if (base == null) {
            Equality.throwUninitialized("base");
            throw null;
        }
        // When present, the positive button's clickability follows allValid.
        base.buttons.btnPositiveContainer.positiveButtonClickable(allValid);

        if (allValid) {
            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            SheetButtonContainer container = base.buttons.btnPositiveContainer;
            // Instant updates use zero duration so the button changes at once; other updates fade
            // over the 300 duration constant.
            if (!instant) {
                AnimationExtKt.fadeIn(container, AnimationExtKt.ANIM_ALPHA_MAX, AnimationExtKt.ANIM_DURATION_300, null);
            } else {
                AnimationExtKt.fadeIn(container, AnimationExtKt.ANIM_ALPHA_MAX, 0L, null);
            }

            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            (base.buttons.btnPositiveContainer).setClickable(true);
        } else {
            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            SheetButtonContainer container = base.buttons.btnPositiveContainer;
            if (!instant) {
                AnimationExtKt.fadeOut(container, AnimationExtKt.ANIM_ALPHA_MIN, AnimationExtKt.ANIM_DURATION_300, null);
            } else {
                AnimationExtKt.fadeOut(container, AnimationExtKt.ANIM_ALPHA_MIN, 0L, null);
            }

            if (base == null) {
                Equality.throwUninitialized("base");
                throw null;
            }
            (base.buttons.btnPositiveContainer).setClickable(false);
        }

        // Without buttons, a non-instant change that leaves every enabled input valid saves at
        // once, since there is no button to press.
        if (!instant && !hasButtons && areInputsValid()) {
            save();
        }
    }
}
