/*
 * Bottom sheet that shows an icon and content, or a caller-supplied view. onCreateLayoutView
 * inflates sheets_info and builds the binding. onViewCreated then shows the top bar and fills the
 * body. The body is customView if set, else a view inflated from layoutResId, else the text.
 * configure must run with a context before the sheet is shown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.maxkeppeler.sheets.core.databinding.SheetsBaseBinding;
import com.maxkeppeler.sheets.core.views.SheetsContent;

import kotlin.jvm.functions.Function1;

public final class InfoSheet extends BaseBottomSheetFragment {
    /**
     * Assigned in onCreateLayoutView; onViewCreated throws if it is still null, so layout creation
     * must come first.
     */
    public InfoSheetBinding binding;

    public View customView;
    public Integer layoutResId;
    public CharSequence text;
    /**
     * Returned as the dialog tag.
     */
    public final String sheetTag = "InfoSheet";
    /**
     * Always true, so the base top bar is always made visible.
     */
    public final boolean visible = true;

    // Binds the sheet to the context, applies the configuration and shows it
    public static void configure(InfoSheet infoSheet,
                                Context context,
                                Function1 config) {
        // The width is cleared before config runs, so any width the config sets is kept.
        // show() comes last, so the sheet opens with the configured values.
        infoSheet.windowContext = context;
        infoSheet.setWidth(null);
        config.invoke(infoSheet);
        infoSheet.show();
    }

    @Override
    public final void onViewCreated(View viewFinder, Bundle bundle) {
        super.onViewCreated(viewFinder, bundle);
        SheetsBaseBinding baseBinding = base;
        // The base binding comes from the superclass and must already be set up.
        if (baseBinding == null) {
            EqualityUtils.throwUninitialized("base");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        baseBinding.top.getRoot().setVisibility(visible ? 0 : 8);
        InfoSheetBinding infoSheetBinding = binding;
        if (infoSheetBinding == null) {
            EqualityUtils.throwUninitialized("binding");
            throw null;
        }
        // customView takes priority; layoutResId is only inflated when no custom view is set, with
        // no parent, so only the params passed to addView apply.
        View view = customView;
        if (view == null) {
            Integer num = layoutResId;
            view = num != null ? LayoutInflater
                    .from(requireContext())
                    .inflate(num.intValue(), null, false) : null;
        }
        if (view != null) {
            InfoSheetBinding infoSheetBinding2 = binding;
            if (infoSheetBinding2 == null) {
                EqualityUtils.throwUninitialized("binding");
                throw null;
            }
            ((ConstraintLayout) infoSheetBinding2.root).removeAllViews();
            InfoSheetBinding infoSheetBinding3 = binding;
            if (infoSheetBinding3 == null) {
                EqualityUtils.throwUninitialized("binding");
                throw null;
            }
            ((ConstraintLayout) infoSheetBinding3.root).addView(view, new ViewGroup.LayoutParams(-1, -2));
        }
        // Text is applied only when no custom or inflated view replaced the default content.
        if (view == null) {
            CharSequence charSequence = text;
            if (charSequence != null) {
                ((SheetsContent) infoSheetBinding.content).setText(charSequence);
            }
        }
    }

    @Override
    public final String getDialogTag() {
        return this.sheetTag;
    }

    @Override
    public final View onCreateLayoutView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.sheets_info, null, false);
        // i tracks which required id is being looked up, so the error message names the first
        // missing view: content, then icon.
        int i = R.id.content;
        SheetsContent sheetsContent = (SheetsContent) ViewFinder.findChildViewById(inflate, R.id.content);
        if (sheetsContent != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.icon);
            if (imageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                InfoSheetBinding infoSheetBinding = new InfoSheetBinding(constraintLayout, sheetsContent, imageView);
                binding = infoSheetBinding;
                return constraintLayout;
            }
        }
        // Reached when content or icon is absent; for example, a layout with content but no icon
        // reports the icon id.
        CoroutineErrors.throwError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }
}
