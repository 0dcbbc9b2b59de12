/*
 * Reads mode, count, size and ratio from a view's styled attributes, keeping the current field
 * value as the default for any attribute that is not set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledAttributes {
    public int mode;
    public int count;
    public float size;
    public float ratio;

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.STYLED_ATTRIBUTES);
        int N = a.getIndexCount();
        // getIndexCount covers only attributes that actually have values, so unset ones keep their
        // previous field values.
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == 1) {
                this.size = a.getFloat(attr, this.size);
            } else if (attr == 0) {
                int anim = this.mode = a.getInt(attr, this.mode);
                // The raw integer is used as an index into ModeTable.VALUES and replaced by the
                // entry there; an out-of-range value throws.
                this.mode = ModeTable.VALUES[anim];
            } else if (attr == 4) {
                this.count = a.getInt(attr,
                        this.count);
            } else if (attr == 3) {
                this.ratio = a.getFloat(attr, this.ratio);
            }
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this.
        a.recycle();
    }
}
