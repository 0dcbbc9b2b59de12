package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The settings list's adapter over nested screens. backStack holds one {@link ScrollPosition} per
 * opened sub-screen (the index of the row opened and where the list stood), currentItems the rows
 * of the innermost screen. A switch row shows and flips its setting; other rows go to the
 * callback.
 */
public final class ScrollState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LifecycleOwner owner;
    public final ArrayList rootItems;
    public final PreferenceCallback callback;
    public RecyclerView recyclerView;
    /** Where the list scrolls to the next time the items are shown; null keeps it in place. */
    public ScrollPosition pendingPosition;
    public Stack backStack = new Stack<>();
    public ArrayList currentItems;

    public ScrollState(Context context, LifecycleOwner owner, ArrayList rootItems, PreferenceCallback callback) {
        this.context = context;
        this.owner = owner;
        this.rootItems = rootItems;
        this.callback = callback;
        this.currentItems = rootItems;
    }

    /** The rows of the screen the back stack leads to, walking from the root. */
    public final ArrayList buildCurrentItems() {
        ArrayList items = this.rootItems;
        for (Object entry : this.backStack) {
            items = ((ScrollableItem) items.get(((ScrollPosition) entry).index)).children;
        }
        return items;
    }

    public final void refresh(boolean animate) {
        notifyDataSetChanged();
        showItems(animate);
    }

    /** Applies the pending scroll position and, when asked, plays the list's layout animation. */
    public final void showItems(boolean animate) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        ScrollPosition position = this.pendingPosition;
        if (position != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position.position, position.offset);
        }
        this.pendingPosition = null;
        if (animate) {
            recyclerView.scheduleLayoutAnimation();
        }
    }

    /** The list's first visible row and its top offset, as a step of the given index. */
    private ScrollPosition currentPosition(int index) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return new ScrollPosition(index, 0, 0);
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return new ScrollPosition(index, 0, 0);
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(first);
        return new ScrollPosition(index, first, view != null ? view.getTop() - recyclerView.getPaddingTop() : 0);
    }

    /** The open path, outermost first, then the scroll position of the innermost screen. */
    public final SavedScreenState saveState() {
        ArrayList positions = new ArrayList<>(this.backStack);
        positions.add(currentPosition(this.backStack.size()));
        return new SavedScreenState(positions);
    }

    public final void openScreen(int index) {
        this.backStack.push(currentPosition(index));
        this.currentItems = buildCurrentItems();
        this.pendingPosition = new ScrollPosition(index, 0, 0);
        refresh(true);
    }

    /** Closes the innermost screen and returns to where its parent stood; false at the root. */
    public final boolean goBack() {
        if (this.backStack.isEmpty()) {
            return false;
        }
        this.pendingPosition = (ScrollPosition) this.backStack.pop();
        this.currentItems = buildCurrentItems();
        refresh(true);
        return true;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).unbind();
        }
    }

    @Override
    public final int getItemCount() {
        return this.currentItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((ListItem) this.currentItems.get(position)).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.id.pref_category) {
            return new PreferenceCategoryViewHolder(inflater, parent, this);
        }
        View view = inflater.inflate(androidx.preference.R.layout.preference_material, parent, false);
        View iconFrame = view.findViewById(androidx.preference.R.id.icon_frame);
        if (iconFrame != null) {
            iconFrame.setVisibility(View.GONE);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) this.currentItems.get(position);
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).bind(item);
            return;
        }
        ((TextView) holder.itemView.findViewById(android.R.id.title)).setText(item.title);
        TextView summary = holder.itemView.findViewById(android.R.id.summary);
        summary.setText(item.summary);
        summary.setVisibility(item.summary == null || item.summary.length() == 0 ? View.GONE : View.VISIBLE);
        ViewGroup widgetFrame = holder.itemView.findViewById(android.R.id.widget_frame);
        widgetFrame.removeAllViews();
        if (item.toggle != null) {
            MaterialSwitch materialSwitch = (MaterialSwitch) LayoutInflater.from(widgetFrame.getContext()).inflate(R.layout.widget_switch, widgetFrame, false);
            materialSwitch.setChecked(item.toggle.getValue());
            widgetFrame.addView(materialSwitch);
            widgetFrame.setVisibility(View.VISIBLE);
        } else {
            widgetFrame.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            ListItem clicked = (ListItem) this.currentItems.get(index);
            if (clicked instanceof ScrollableItem) {
                openScreen(index);
                return;
            }
            this.callback.onItemClick(clicked);
            notifyItemChanged(index);
        });
    }
}
