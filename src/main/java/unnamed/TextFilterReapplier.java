/*
 * Re-runs uv0 processing over a TextView's text while its filter is still installed, holding both
 * the view and the filter weakly so this object keeps neither alive. If processing returns a
 * different object, that object becomes the view's text and the selection it carries is reapplied.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterReapplier extends sv0 {
    public final WeakReference filterRef;
    public final WeakReference viewRef;

    public TextFilterReapplier(TextView textView, cw0 filter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public final void reapplyFilter() {
        TextView textView = (TextView) this.viewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        // If either referent has been collected, there is nothing to do.
        if (inputFilter == null || textView == null) {
            return;
        }
        InputFilter[] filters = textView.getFilters();
        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                // The filter is matched by identity; if it has been removed from the view, or the
                // view is detached, nothing changes.
                if (filters[i] == inputFilter) {
                    if (textView.isAttachedToWindow()) {
                        CharSequence text = textView.getText();
                        uv0 compat = uv0.a();
                        // A null text is processed with length 0.
                        int length2 = text == null ? 0 : text.length();
                        compat.getClass();
                        CharSequence processed = compat.e(text, 0, length2);
                        // Getting the same instance back means nothing changed, so setText is
                        // skipped.
                        if (text == processed) {
                            return;
                        }
                        // The selection is read from processed before setText; -1 stands for none.
                        int selectionStart = processed == null ? -1 : Selection.getSelectionStart(processed);
                        int selectionEnd = processed == null ? -1 : Selection.getSelectionEnd(processed);
                        textView.setText(processed);
                        if (processed instanceof Spannable) {
                            Spannable spannable = (Spannable) processed;
                            // Both ends valid restores the range; only one valid places the cursor
                            // there; neither leaves the selection unset.
                            if (selectionStart < 0 || selectionEnd < 0) {
                                if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                    return;
                                } else {
                                    if (selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionEnd);
                                        return;
                                    }
                                    return;
                                }
                            }
                            Selection.setSelection(spannable, selectionStart, selectionEnd);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}
