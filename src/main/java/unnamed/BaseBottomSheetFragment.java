package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.maxkeppeler.sheets.core.ButtonStyle;
import com.maxkeppeler.sheets.core.Sheet;
import com.maxkeppeler.sheets.core.SheetStyle;
import com.maxkeppeler.sheets.core.databinding.SheetsBaseBinding;

import kotlin.jvm.functions.Function0;

/**
 * Base of the app's bottom sheets (info, input, delay, volume, profiles, language, ...), built on the
 * sheets library's Sheet. Callers fill the public fields before show(); they are handed to the Sheet
 * when its dialog is created, so the library's top bar and buttons show them.
 */
public abstract class BaseBottomSheetFragment extends Sheet {
    /**
     * The library's frame (top bar, content layout, buttons), bound once the view is created. Kotlin
     * code cannot read it (it clashes with the library's own private property, KT-56386).
     */
    public SheetsBaseBinding base;

    public String title;
    // The button texts and the dismiss action are named apart from the library's own (private or
    // protected) properties positiveText, negativeText and dismissListener, which Kotlin callers
    // could not get past (KT-56386).
    public String positiveButtonText;
    public Function0 positiveAction;
    public String negativeButtonText;
    public Function0 negativeAction;
    public boolean showNegativeButton = true;
    /** False hides the button row altogether (sheets whose content acts on its own). */
    public boolean showButtons = true;
    public Function0 dismissAction;
    /** Style of the positive button: 0 leaves the library's default, else ButtonStyle ordinal + 1. */
    public int buttonMode;
    /** 0 leaves the library's default, else SheetStyle ordinal + 1 (1 bottom sheet, 2 dialog). */
    public int style;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet style decides which dialog the library builds, so it is applied first.
        if (style != 0) {
            style(SheetStyle.values()[style - 1]);
        }
        if (title != null) {
            title(title);
        }
        if (positiveButtonText != null) {
            setPositiveText(positiveButtonText);
        }
        setPositiveListener(positiveAction);
        if (negativeButtonText != null) {
            onNegative(negativeButtonText, negativeAction);
        }
        displayNegativeButton(showNegativeButton);
        if (buttonMode != 0) {
            positiveButtonStyle(ButtonStyle.values()[buttonMode - 1]);
        }
        if (dismissAction != null) {
            onDismiss(dismissAction);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The library keeps its frame binding to itself; the same views are bound again here. A
        // sheet restored with its activity (theme change, rotation) has no view: the library
        // dismisses it.
        base = root != null ? SheetsBaseBinding.bind(root) : null;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!showButtons) {
            displayButtonsView(false);
        }
    }
}
