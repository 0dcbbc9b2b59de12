/*
 * Lets ArrayAdapter inflate the platform single-choice row with the label at each position, then
 * decorates the returned TextView with the typeface and a leading drawn circle. Labels and themes
 * are parallel lists: one position indexes both, so they must have the same length and order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The colour-theme picker's rows: a single-choice row per theme with its label in the given
 * typeface and a circle of its accent colour, ringed faintly so it shows on a light or a dark
 * dialog.
 */
public final class ThemeAdapter extends ArrayAdapter<CharSequence> {
    private final Activity host;
    private final List<ColorTheme> themes;
    private final boolean isDark;
    /**
     * Pixel sizes, as GradientDrawable.setSize and setCompoundDrawablePadding take them.
     */
    private final int circleSize;
    private final int spacing;
    private final Typeface typeface;

    public ThemeAdapter(Context context, Activity host, List<ColorTheme> themes, boolean isDark,
                        int circleSize, int spacing, Typeface typeface, List<CharSequence> labels) {
        super(context, android.R.layout.simple_list_item_single_choice, labels);
        this.host = host;
        this.themes = themes;
        this.isDark = isDark;
        this.circleSize = circleSize;
        this.spacing = spacing;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // With a null typeface the row keeps the layout's own font.
        if (this.typeface != null) {
            row.setTypeface(this.typeface);
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(this.host, this.themes.get(position).colorRes));
        // One-pixel ring, as ARGB: translucent white on a dark dialog, translucent black on a
        // light one.
        circle.setStroke(1, this.isDark ? 0x40FFFFFF : 0x26000000);
        circle.setSize(this.circleSize, this.circleSize);
        // setCompoundDrawablesRelative uses the drawable's current bounds rather than its
        // intrinsic size, so without this the circle would be drawn at zero size.
        circle.setBounds(0, 0, this.circleSize, this.circleSize);
        row.setCompoundDrawablesRelative(circle, null, null, null);
        row.setCompoundDrawablePadding(this.spacing);
        return row;
    }
}
