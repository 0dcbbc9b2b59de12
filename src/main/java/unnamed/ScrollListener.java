package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

/**
 * Scroll listener whose kind picks its owner. Kind 1: the HCI packet list; a drag stops the live
 * list from following new packets until it is back at the end, and the scroll buttons follow.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public ScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind != 1) {
            throw new IllegalStateException("ScrollListener has no body for kind " + kind);
        }
        HciVisualizerFragment fragment = (HciVisualizerFragment) owner;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hasPendingState = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.hasPendingState = true;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 1) {
            throw new IllegalStateException("ScrollListener has no body for kind " + kind);
        }
        ((HciVisualizerFragment) owner).updateScrollButtons();
    }
}
