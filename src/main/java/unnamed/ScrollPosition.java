package unnamed;

/**
 * One step of the settings screen's path: the index of the item opened, and the list's first
 * visible position and that view's top offset when it was opened (restored on the way back).
 */
public final class ScrollPosition {
    public final int index;
    public final int position;
    public final int offset;

    public ScrollPosition(int index, int position, int offset) {
        this.index = index;
        this.position = position;
        this.offset = offset;
    }
}
