package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Material's alert dialog builder whose parts are set as plain fields of {@link #presenter} (as
 * the alert controller's parameters are) and handed to the builder in {@link #create()}.
 */
public final class ThemeDialogBuilder extends MaterialAlertDialogBuilder {
    public final Params presenter;

    public ThemeDialogBuilder(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        this.presenter = new Params((ContextThemeWrapper) getContext());
    }

    @Override
    public AlertDialog create() {
        Params p = this.presenter;
        setTitle(p.title);
        if (p.adapter != null) {
            if (p.singleChoice) {
                setSingleChoiceItems(p.adapter, p.checkedItem, p.itemListener);
            } else {
                setAdapter(p.adapter, p.itemListener);
            }
        }
        if (p.negativeText != null) {
            setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.positiveText != null) {
            setPositiveButton(p.positiveText, p.positiveListener);
        }
        return super.create();
    }

    /** The dialog's parts: the themed context, title, list and buttons. */
    public static final class Params {
        public final ContextThemeWrapper context;
        public CharSequence title;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener itemListener;
        public int checkedItem = -1;
        public boolean singleChoice;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        Params(ContextThemeWrapper context) {
            this.context = context;
        }
    }
}
