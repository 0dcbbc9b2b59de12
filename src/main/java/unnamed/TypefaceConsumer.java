/*
 * Receives a loaded Typeface and applies it to the captured text view through the static helper of
 * the view class that kind selects.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceConsumer implements ResultCallback3 {
    public final int kind;

    public final TextView view;

    public TypefaceConsumer(TextView textView, int i) {
        this.kind = i;
        this.view = textView;
    }

    @Override
    public final void accept(Object obj) {
        TextView textView = this.view;
        Typeface typeface = (Typeface) obj;
        // Kind 0 expects a FontTextView, 1 a FontAwareTextView and anything else a
        // TypefaceTextView; a view of another class fails the cast.
        switch (this.kind) {
            case 0:
                FontTextView.applyTypeface((FontTextView) textView, typeface);
                return;
            case 1:
                FontAwareTextView.applyTypeface((FontAwareTextView) textView, typeface);
                return;
            default:
                TypefaceTextView.applyTypeface((TypefaceTextView) textView, typeface);
                return;
        }
    }
}
