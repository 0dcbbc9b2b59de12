package unnamed;

import android.widget.TextView;

/**
 * A text a list row shows, set onto its view.
 */
public final class TextSource {
    public final CharSequence text;

    public TextSource(CharSequence text) {
        this.text = text;
    }

    public final void applyTo(TextView view) {
        view.setText(this.text);
    }
}
