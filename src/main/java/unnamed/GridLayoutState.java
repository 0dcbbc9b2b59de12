/*
 * Tracks where the next item view comes from during a layout pass. Without scrap, getNextView asks
 * the recycler for the view at currentPosition and then steps currentPosition by itemDirection.
 * When scrapViews is set, getNextView returns the non-removed scrap view whose position equals
 * currentPosition, and updateNextPosition then jumps to the nearest later scrap position in the
 * layout direction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class GridLayoutState {
    public List scrapViews;
    public int scrollOffset;
    public boolean mayNeedLayout;
    public int spanCount;
    public int currentPosition;
    public int itemDirection;
    public int recycleCount;
    public int dirtyCount;
    public boolean reverseLayout;
    public int anchorOffset;
    public int totalScrap;
    public int firstVisibleIndex;

    /**
     * Picks the smallest non-negative (position - currentPosition) * itemDirection among
     * non-removed scrap views other than view; e.g. currentPosition 5, direction -1, scrap at 3
     * and 7 gives distances 2 and -2, so 3 is chosen; with no candidate currentPosition becomes
     * -1.
     */
    public final void updateNextPosition(View view) {
        int unvisitedCount = scrapViews.size();
        View closestView = null;
        int minDist = Integer.MAX_VALUE;

        for (int i = 0; i < unvisitedCount; i++) {
            View candidate = ((ViewHolder2) scrapViews.get(i)).itemView;
            RecyclerLayoutParams lp = (RecyclerLayoutParams) candidate.getLayoutParams();

            if (candidate == view || lp.holder.isRemoved()) {
                continue;
            }

            int distance =
                    (lp.holder.getPosition() - currentPosition) * itemDirection;
            if (distance < 0 || distance >= minDist) {
                continue;
            }

            closestView = candidate;
            minDist = distance;
            // A distance of 0 cannot be beaten, so the scan stops early.
            if (distance == 0) {
                break;
            }
        }

        if (closestView == null) {
            currentPosition = -1;
        } else {
            currentPosition = ((RecyclerLayoutParams) closestView.getLayoutParams()).holder.getPosition();
        }
    }

    /**
     * Gets the view for the next element that we should layout. Also updates current item index
     * to the next item, based on {@link #itemDirection}.
     *
     * @return The next element that we should layout.
     */
    public final View getNextView(ViewRecycler recycler) {
        if (scrapViews != null) {
            int unvisitedCount = scrapViews.size();
            for (int i = 0; i < unvisitedCount; i++) {
                final View candidate = ((ViewHolder2) scrapViews.get(i)).itemView;
                RecyclerLayoutParams lp = (RecyclerLayoutParams) candidate.getLayoutParams();
                if (lp.holder.isRemoved()) {
                    continue;
                }
                if (currentPosition == lp.holder.getPosition()) {
                    updateNextPosition(candidate);
                    return candidate;
                }
            }
            // In scrap mode, when no view matches currentPosition, null is returned and
            // currentPosition is left unchanged.
            return null;
        } else {
            View view = recycler.getViewForPosition(currentPosition);
            currentPosition += itemDirection;
            return view;
        }
    }
}
