/*
 * A base for list adapters. Subclasses supply the item count, view-holder creation and binding.
 * The defaults give no stable ids (-1 for every position), one view type (0) and empty lifecycle
 * hooks. Observers are kept in an ObservableAdapter, and notifyDataSetChanged dispatches a change
 * to them.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase {
    public final ObservableAdapter observers = new ObservableAdapter();
    public boolean hasStableIds = false;
    public int stateRestorationPolicy = 1;

    public abstract int getItemCount();

    /**
     * Every position shares the id -1 unless a subclass overrides this.
     */
    public long getItemId(int i) {
        return -1L;
    }

    public int getItemViewType(int i) {
        return 0;
    }

    /**
     * Signals a general change with no position range, so each observer's general change callback
     * runs.
     */
    public final void notifyDataSetChanged() {
        this.observers.dispatchChanged();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public abstract void onBindViewHolder(ViewHolder2 viewHolder2, int i);

    public abstract ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i);

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    public boolean onFailedToRecycleView(ViewHolder2 viewHolder2) {
        return false;
    }

    public void onViewAttachedToWindow(ViewHolder2 viewHolder2) {
    }

    public void onViewDetachedFromWindow(ViewHolder2 viewHolder2) {
    }

    public final void registerAdapterDataObserver(AdapterDataObserver adapterDataObserver) {
        this.observers.registerObserver(adapterDataObserver);
    }

    public final void unregisterAdapterDataObserver(AdapterDataObserver adapterDataObserver) {
        this.observers.unregisterObserver(adapterDataObserver);
    }
}
