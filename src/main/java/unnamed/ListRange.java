/*
 * Mutable position and length pair tagged with a fixed type. The one-int constructor gives type 4,
 * position 2 and the given length. The three-int constructor takes position, length and type, and
 * the byte constructor sets only the type, leaving position and length at 0. loadFrom copies an
 * item view's left and top into position and length.
 */
package unnamed;

import android.view.View;

public final class ListRange {
    public static final ListRange EMPTY;
    public final int type;
    public int position;
    public int length;

    static {
        EMPTY = new ListRange(0, 0, 0);
    }

    public ListRange(int i) {
        this.type = 4;
        this.position = 2;
        this.length = i;
    }

    public ListRange(int i, int i2, int i3) {
        this.type = i3;
        this.position = i;
        this.length = i2;
    }

    /**
     * The byte parameter only selects this overload; its value is never read.
     */
    public ListRange(byte b, int i) {
        this.type = i;
    }

    public final void loadFrom(ViewHolder2 viewHolder2) {
        View view = viewHolder2.itemView;
        this.position = view.getLeft();
        this.length = view.getTop();
        view.getRight();
        view.getBottom();
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder(ListRange.class.getSimpleName());
                sb.append("[position = ");
                sb.append(this.position);
                sb.append(", length = ");
                return BuilderUtils.appendAndFinish(this.length, "]", sb);
            default:
                // Every type other than 0 uses Object's default string form.
                return super.toString();
        }
    }
}
