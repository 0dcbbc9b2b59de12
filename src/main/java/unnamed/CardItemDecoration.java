/*
 * Draws rounded card backgrounds behind RecyclerView rows that are not category headers.
 * Consecutive rows merge into one card, rounded only at its outer corners where a header or a list
 * end borders it, with thin dividers between rows inside the same card. The constructor turns dp
 * sizes into pixels and resolves colors. getItemOffsets reserves side margins plus spacing at the
 * list ends, and onDraw paints behind the children. The path, rect and radii array are fields
 * reused for every child on every draw, so each iteration overwrites what the previous one set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

public final class CardItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Truncated to whole pixels in the constructor even though it is stored as a float; also
     * reused as the divider inset.
     */
    public final float cornerRadius;

    /** horizontal margin from RecyclerView edge to card edge */
    public final int sideInset;

    /** spacing above the first and below the last item of the list */
    public final int topSpacing;
    public final int bottomSpacing;

    /** divider inset from the card edges */
    public final int dividerInset;
    /**
     * Thickness in pixels of the line drawn at the bottom of a row.
     */
    public final int dividerHeight;

    public final Paint cardPaint;
    public final Paint dividerPaint;
    /**
     * Alpha of the resolved divider color, kept apart because setAlpha later overwrites the
     * paint's own alpha on every draw.
     */
    public final int dividerAlpha;
    /**
     * Cleared and rebuilt for each child in onDraw, so no allocation happens while drawing.
     */
    public final Path cardPath = new Path();
    public final RectF cardRect = new RectF();
    // reusable corner radii array for Path.addRoundRect
    public final float[] cornerRadii = new float[8];

    /**
     * At density 2.0 this gives sideInset 24, cornerRadius 32, topSpacing 8, bottomSpacing 20 and
     * dividerHeight 2 pixels.
     */
    public CardItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        sideInset = (int) (12 * density);
        cornerRadius = (int) (16 * density);
        topSpacing = (int) (4 * density);
        bottomSpacing = (int) (10 * density);
        dividerInset = (int) cornerRadius;
        // At density 0.75 the cast gives 0, so the max keeps the divider at least 1 pixel high.
        dividerHeight = Math.max((int) (1 * density), 1);

        cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardPaint.setColor(ColorResolver.resolveColor(context, R.color.color_card));
        cardPaint.setStyle(Paint.Style.FILL);

        int dividerPreferenceColor = ColorResolver.resolveColor(context, R.color.color_divider);
        // Read before any setAlpha call so the color's own transparency can be scaled by each
        // row's alpha in onDraw.
        dividerAlpha = Color.alpha(dividerPreferenceColor);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerPreferenceColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Treats a missing adapter or an out-of-range position as a boundary, so the first and last
     * rows of the list always get rounded outer corners.
     */
    public static boolean isGroupBoundary(RecyclerView parent, int adapterPos) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapterPos < 0 || adapterPos >= adapter.getItemCount()) {
            return true;
        }
        // Header rows are recognised by a view type equal to this id resource.
        return adapter.getItemViewType(adapterPos) == R.id.pref_category;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // adapter position through the view's holder and the RecyclerView that owns it
        int pos = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, keep a zero offset.
        if (pos == RecyclerView.NO_POSITION) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        // offset inward for the left/right margin
        outRect.left = sideInset;
        outRect.right = sideInset;

        int viewType = adapter.getItemViewType(pos);
        // Headers get the side margins but never the top or bottom list spacing.
        if (viewType == R.id.pref_category) {
            return;
        }

        // add top spacing for the first item of the list
        if (pos == 0) {
            outRect.top = topSpacing;
        }
        // add bottom spacing for the last item of the list
        if (pos == adapter.getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * Runs before the children draw, so the cards appear underneath the row content.
     */
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        // The horizontal card edges are the same for every row and are computed once per frame.
        float left = parent.getPaddingLeft() + sideInset;
        float right = parent.getWidth() - parent.getPaddingRight() - sideInset;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // adapter position through the child's holder and the RecyclerView that owns it
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION) continue;

            int viewType = adapter.getItemViewType(adapterPos);
            if (viewType == R.id.pref_category) continue;

            // For rows header 3, 4, 5, 6, header 7: row 4 rounds only its top, row 5 rounds
            // neither, and row 6 rounds only its bottom.
            boolean topRound = isGroupBoundary(parent, adapterPos - 1);
            boolean bottomRound = isGroupBoundary(parent, adapterPos + 1);

            // Adding the translation keeps the card under a row while it is animating.
            float translationY = child.getTranslationY();
            float top = child.getTop() + translationY;
            float bottom = child.getBottom() + translationY;

            cardRect.set(left, top, right, bottom);

            float topRadius = topRound ? cornerRadius : 0f;
            float bottomRadius = bottomRound ? cornerRadius : 0f;
            // Path.addRoundRect expects x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so indices 0-3 set the top corners and 4-7 the bottom ones.
            cornerRadii[0] = topRadius;
            cornerRadii[1] = topRadius;
            cornerRadii[2] = topRadius;
            cornerRadii[3] = topRadius;
            cornerRadii[4] = bottomRadius;
            cornerRadii[5] = bottomRadius;
            cornerRadii[6] = bottomRadius;
            cornerRadii[7] = bottomRadius;

            // A child faded to alpha 0.5 gives 127, so the card fades with its row.
            int cardAlpha = BaseQuery.coerceIn((int) (child.getAlpha() * 255), 0, 255);
            cardPaint.setAlpha(cardAlpha);
            cardPath.reset();
            cardPath.addRoundRect(cardRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(cardPath, cardPaint);

            // Uses the same test as bottomRound, so a divider is drawn only where the card
            // continues and never on a rounded bottom edge.
            if (!isGroupBoundary(parent, adapterPos + 1)) {
                float dividerY = child.getBottom() + translationY;
                View titleView = child.findViewById(android.R.id.title);
                float dividerLeft;
                if (titleView != null) {
                    // align with the left edge of the title text relative to card
                    int childLeft = child.getLeft();
                    // The title's left is relative to the child, so adding the child's left moves
                    // it into parent coordinates; child left 24 plus title left 56 gives 80.
                    dividerLeft = childLeft + titleView.getLeft();
                } else {
                    // Rows without a title view start the divider cornerRadius pixels inside the
                    // card edge.
                    dividerLeft = left + dividerInset;
                }
                // Scales the color's own alpha by the row alpha; a divider alpha of 31 at child
                // alpha 0.5 gives 15.
                int alpha = BaseQuery.coerceIn((int) (child.getAlpha() * dividerAlpha), 0, 255);
                dividerPaint.setAlpha(alpha);
                // The divider sits inside the row's bottom edge, ending at dividerY, and stops
                // dividerInset pixels short of the card's right edge.
                canvas.drawRect(dividerLeft, dividerY - dividerHeight,
                        right - dividerInset, dividerY, dividerPaint);
            }
        }
    }
}
