/*
 * Lays children out in rows, start to end, and wraps to a new row when the next child would pass
 * the end padding, unless singleLine is set. onMeasure runs the same wrapping to compute the
 * wanted size. onLayout repeats it to position children, mirrors them for right-to-left layout,
 * tags each child with its row index and records rowCount. GONE children take no space.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelin.bluetooth_codec_converter.R;

public abstract class FlowLayout extends ViewGroup {

    /**
     * Horizontal gap added after each visible child within a row.
     */
    public int itemSpacing;
    /**
     * Vertical gap between rows.
     */
    public int lineSpacing;
    /**
     * When true, children never wrap and stay on one row.
     */
    public boolean singleLine;
    /**
     * Number of rows used by the last layout pass; 0 when there are no children.
     */
    public int rowCount;

    public int getItemSpacing() {
        return this.itemSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            this.rowCount = 0;
            return;
        }
        this.rowCount = 1;
        int index = 0;
        // Under right-to-left layout the start and end paddings swap, and positions computed from
        // the start are mirrored.
        boolean isRtl = getLayoutDirection() == 1;
        int paddingStart = isRtl ? getPaddingRight() : getPaddingLeft();
        int childStart = paddingStart;
        int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
        // Bottom of the last laid out child; the next row starts below it.
        int childBottom = getPaddingTop();
        int childTop = childBottom;
        int nextStart = childStart;
        while (index < getChildCount()) {
            View view = getChildAt(index);
            if (view.getVisibility() == GONE) {
                view.setTag(R.id.row_index_key, -1);
            } else {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int marginStart = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).getMarginStart() : 0;
                int marginEnd = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).getMarginEnd() : 0;
                int layoutLeft = marginStart + childStart;
                int layoutRight = view.getMeasuredWidth() + layoutLeft;
                // Wraps when the child's right edge would pass the content width minus the end
                // padding; the child then starts at the start padding, one lineSpacing below the
                // previous child.
                if (!this.singleLine && layoutRight > (right - left) - paddingEnd) {
                    layoutLeft = marginStart + paddingStart;
                    layoutRight = view.getMeasuredWidth() + layoutLeft;
                    childTop = childBottom + this.lineSpacing;
                    this.rowCount++;
                    childStart = paddingStart;
                }
                // Tags the zero-based row index; GONE children get -1.
                view.setTag(R.id.row_index_key, this.rowCount - 1);
                childBottom = view.getMeasuredHeight() + childTop;
                if (isRtl) {
                    // Mirrors around the width. Example: with width 300, a child 100 wide at start
                    // 0 with no margins is laid out from 200 to 300.
                    view.layout((right - left) - layoutRight, childTop, (right - left) - childStart - marginStart, childBottom);
                } else {
                    view.layout(layoutLeft, childTop, layoutRight, childBottom);
                }
                // The next start moves past both margins, the width and itemSpacing, for example 0
                // + 4 + 4 + 50 + 8 = 66. A GONE child leaves it unchanged, so it takes no space.
                nextStart = childStart + marginStart + marginEnd + view.getMeasuredWidth() + this.itemSpacing;
            }
            index++;
            childStart = nextStart;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModeAmount = MeasureSpec.getSize(widthMeasureSpec);
        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightModelAmount = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = 0;
        // Only an EXACTLY or AT_MOST width can force wrapping; UNSPECIFIED uses Integer.MAX_VALUE,
        // so everything stays on one line.
        int childWidth = MeasureSpec.EXACTLY == widthMeasureSpecMode || 
                MeasureSpec.AT_MOST == widthMeasureSpecMode ?
                widthModeAmount :
                Integer.MAX_VALUE;
        int currentLineStart = getPaddingLeft();
        int lineBottom = getPaddingTop();
        int maxLineWidth = childWidth - getPaddingRight();
        int currentLineTop = lineBottom;
        int width = 0;
        while (childCount < getChildCount()) {
            View child = getChildAt(childCount);
            if (child.getVisibility() == GONE) {
                childCount++;
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Unlike onLayout, measuring reads left and right margins and paddings whatever the
            // layout direction.
            int leftMargin = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0;
            int rightMargin = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0;
            if (currentLineStart + leftMargin + child.getMeasuredWidth() > maxLineWidth && !singleLine) {
                currentLineStart = getPaddingLeft();
                currentLineTop = lineBottom + lineSpacing;
            }
            int childLeft = currentLineStart + leftMargin;
            int childRight = childLeft + child.getMeasuredWidth();
            lineBottom = currentLineTop + child.getMeasuredHeight();
            // width tracks the furthest right edge of any child; lineBottom ends as the bottom of
            // the last visible child.
            if (childRight > width) {
                width = childRight;
            }
            currentLineStart += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;
            // Only the child at the final index adds its right margin; a GONE last child adds
            // none.
            if (childCount == getChildCount() - 1) {
                width += rightMargin;
            }
            childCount++;
        }
        int measuredWidth = width + getPaddingRight();
        int measuredHeight = lineBottom + getPaddingBottom();
        // AT_MOST caps the wrapped size at the spec, EXACTLY keeps the spec size, and UNSPECIFIED
        // takes the wrapped size. Example: AT_MOST 400 with content 250 gives 250.
        if (MeasureSpec.AT_MOST == widthMeasureSpecMode) {
            widthModeAmount = Math.min(measuredWidth, widthModeAmount);
        } else if (MeasureSpec.EXACTLY != widthMeasureSpecMode) {
            widthModeAmount = measuredWidth;
        }
        if (MeasureSpec.AT_MOST == heightMeasureSpecMode) {
            heightModelAmount = Math.min(measuredHeight, heightModelAmount);
        } else if (MeasureSpec.EXACTLY != heightMeasureSpecMode) {
            heightModelAmount = measuredHeight;
        }
        setMeasuredDimension(widthModeAmount, heightModelAmount);
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
