/*
 * Recycler view holder for a category header TextView. It records the header's inflated height,
 * paddings and bottom margin. On bind or update it collapses the header to a 12dp gap when the
 * title text is blank, and restores the recorded values otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;

public final class PreferenceCategoryViewHolder extends BindingViewHolder {
    /**
     * Field initializers run after the super constructor has stored the binding, so these read the
     * freshly inflated layout values before any collapse changes them.
     */
    public final int defaultHeight = ((PreferenceCategoryBinding) this.binding).preferenceText.getLayoutParams().height;
    public final int defaultPaddingTop = ((PreferenceCategoryBinding) this.binding).preferenceText.getPaddingTop();
    public final int defaultPaddingBottom = ((PreferenceCategoryBinding) this.binding).preferenceText.getPaddingBottom();
    public final int defaultBottomMargin;
    public final int dividerHeight;

    private static PreferenceCategoryBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself;
        // the root is the TextView, which fills both binding fields.
        View inflate = layoutInflater.inflate(R.layout.preference_category, parent, false);
        if (inflate == null) {
            Errors.nullPointer("rootView");
            throw null;
        }
        TextView textView = (TextView) inflate;
        return new PreferenceCategoryBinding(textView, textView);
    }

    public PreferenceCategoryViewHolder(LayoutInflater layoutInflater, ViewGroup parent, ScrollState scrollState) {
        super(createBinding(layoutInflater, parent));
        ViewGroup.LayoutParams layoutParams = ((PreferenceCategoryBinding) this.binding).preferenceText.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // The margin defaults to 0 when the layout params carry no margins.
        this.defaultBottomMargin = marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0;
        // This is 12dp in pixels, truncated: a density of 2.75 gives 33 and a density of 1.5 gives
        // 18.
        this.dividerHeight = (int) (((PreferenceCategoryBinding) this.binding).preferenceText.getResources().getDisplayMetrics().density * 12.0f);
    }

    // An empty title collapses the header into a small divider gap.
    public final void applyHeaderState(boolean empty) {
        TextView textView = ((PreferenceCategoryBinding) this.binding).preferenceText;
        ViewGroup.LayoutParams rawLayoutParams = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams recyclerOffset = (ViewGroup.MarginLayoutParams) rawLayoutParams;
        if (empty) {
            recyclerOffset.height = this.dividerHeight;
            recyclerOffset.bottomMargin = 0;
            textView.setPaddingRelative(textView.getPaddingStart(), 0, textView.getPaddingEnd(), 0);
        } else {
            recyclerOffset.height = this.defaultHeight;
            recyclerOffset.bottomMargin = this.defaultBottomMargin;
            textView.setPaddingRelative(textView.getPaddingStart(), this.defaultPaddingTop, textView.getPaddingEnd(), this.defaultPaddingBottom);
        }
        // Setting the params again makes the view pick up the new height and margin on the next
        // layout pass.
        textView.setLayoutParams(recyclerOffset);
    }

    @Override
    public final void bind(ListItem item) {
        CategoryItem categoryItem = (CategoryItem) item;
        super.bind(categoryItem);
        TextSource title = categoryItem.title;
        TextView textView = ((PreferenceCategoryBinding) this.binding).preferenceText;
        // Blankness is judged on the text after the title is applied, so a title that renders as
        // whitespace also collapses the header.
        title.applyTo(textView);
        CharSequence text = textView.getText();
        applyHeaderState(text == null || StringUtilsKt.isBlank(text));
    }

    @Override
    public final void update(ListItem item) {
        // Works the same as bind but without super.bind, for refreshing a holder that is already
        // bound.
        TextSource textBinder = ((CategoryItem) item).title;
        TextView textView = ((PreferenceCategoryBinding) this.binding).preferenceText;
        textBinder.applyTo(textView);
        CharSequence text = textView.getText();
        applyHeaderState(text == null || StringUtilsKt.isBlank(text));
    }

    @Override
    public final void unbind() {
        super.unbind();
        ((PreferenceCategoryBinding) this.binding).preferenceText.setText(null);
    }
}
