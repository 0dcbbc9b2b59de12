/*
 * Holds a fragment, a RecyclerView and a position, all captured at construction; run reads them
 * back and calls scrollToPosition only while the fragment's binding is non-null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

/**
 * Kind 3: scrolls the HCI screen's packet list to a position once laid out. The first commit's kinds
 * 0 to 2 (library internals) are in ActionRunnableLibrary.
 */
public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public ActionRunnable(HciVisualizerFragment fragment, RecyclerView recyclerView, int index) {
        // run has no case for any kind and sends every kind to its single default branch.
        this.kind = 3;
        this.target = fragment;
        this.payload = recyclerView;
        this.index = index;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int index = this.index;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            default: {
                HciVisualizerFragment hciFragment = (HciVisualizerFragment) target;
                RecyclerView recyclerView = (RecyclerView) payload;
                // Skips the scroll when the fragment's binding has been cleared between posting
                // and running, so the list is not touched after that point.
                if (hciFragment.binding != null) {
                    recyclerView.scrollToPosition(index);
                }
                return;
            }
        }
    }
}
