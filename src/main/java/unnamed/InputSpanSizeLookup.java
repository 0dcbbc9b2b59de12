package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** Gives every input of an InputSheet a whole row of its grid. */
public final class InputSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final InputSheet sheet;

    public InputSpanSizeLookup(InputSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getSpanSize(int position) {
        return sheet.columnCount;
    }
}
