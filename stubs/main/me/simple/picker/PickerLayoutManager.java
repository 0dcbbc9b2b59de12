// Stand-in for me.simple.picker PickerLayoutManager (not served here): a linear list showing visibleCount items whose centred item is the selected one.
package me.simple.picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class PickerLayoutManager extends LinearLayoutManager {
    private final int visibleCount;
    private final List<Function1<Integer, ?>> selectedListeners = new ArrayList<>();
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * visibleCount is only stored: items are laid out as by a plain LinearLayoutManager, so the
     * view must size them and attach a snap helper, unlike the library's manager, which does both
     * itself.
     */
    public PickerLayoutManager(Context context, int orientation, int visibleCount) {
        super(context, orientation, false);
        this.visibleCount = visibleCount;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void addOnItemSelectedListener(Function1<Integer, ?> listener) {
        selectedListeners.add(listener);
    }

    public void removeOnItemSelectedListener(Function1<Integer, ?> listener) {
        selectedListeners.remove(listener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (selectedPosition == RecyclerView.NO_POSITION) {
            dispatchSelected();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSelected();
        }
    }

    /** Tells the listeners which item sits in the middle, when that item changed. */
    private void dispatchSelected() {
        View centre = findCentreView();
        if (centre == null) {
            return;
        }
        int position = getPosition(centre);
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        for (Function1<Integer, ?> listener : new ArrayList<>(selectedListeners)) {
            listener.invoke(position);
        }
    }

    private View findCentreView() {
        OrientationHelper helper = getOrientation() == HORIZONTAL
                ? OrientationHelper.createHorizontalHelper(this)
                : OrientationHelper.createVerticalHelper(this);
        int centre = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCentre = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int distance = Math.abs(childCentre - centre);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
