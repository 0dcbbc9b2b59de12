/*
 * Refreshes the HCI visualizer screen for a new item list: shows contentLayout or actionLayout
 * from load state and emptiness, optionally scrolls to the newest item, then posts a scroll-button
 * update.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

import java.util.List;

public final class HciListUpdater implements Runnable {
    public final HciVisualizerFragment fragment;
    public final List items;
    public final boolean autoScroll;

    public HciListUpdater(HciVisualizerFragment fragment, List items, boolean autoScroll) {
        this.fragment = fragment;
        this.items = items;
        this.autoScroll = autoScroll;
    }

    @Override
    public final void run() {
        HciVisualizerFragment fragment = this.fragment;
        ScreenBinding screenBinding = fragment.binding;
        // No binding means no view to update, so nothing happens.
        if (screenBinding == null) {
            return;
        }
        boolean loaded = fragment.getViewModel().getStatsFlow().getValue() instanceof LoadedState;
        screenBinding.getClass();
        View view = screenBinding.contentLayout;
        List list = this.items;
        // 0 is View.VISIBLE and 8 View.GONE; contentLayout shows only once loaded with no items.
        view.setVisibility((loaded && list.isEmpty()) ? 0 : 8);
        ScreenBinding actionBinding = fragment.binding;
        actionBinding.getClass();
        actionBinding.actionLayout.setVisibility((loaded && !list.isEmpty()) ? 0 : 8);
        // Scrolls to the last item only when auto-scroll was requested and the fragment has a
        // pending state.
        if (this.autoScroll && fragment.hasPendingState && !list.isEmpty()) {
            ScreenBinding scrollBinding = fragment.binding;
            scrollBinding.getClass();
            ((RecyclerView) scrollBinding.recyclerList).scrollToPosition(list.size() - 1);
        }
        // Posting defers updateScrollButtons to the view's message queue, after the current layout
        // work.
        ScreenBinding postBinding = fragment.binding;
        postBinding.getClass();
        ((RecyclerView) postBinding.recyclerList).post(fragment::updateScrollButtons);
    }
}
