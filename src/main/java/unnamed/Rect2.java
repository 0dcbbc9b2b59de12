/*
 * Mutable integer rectangle; width and height are plain differences, so they are negative when
 * right is less than left or bottom is less than top.
 */
package unnamed;

public final class Rect2 {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public final int getHeight() {
        return this.bottom - this.top;
    }

    public final int getWidth() {
        return this.right - this.left;
    }
}
