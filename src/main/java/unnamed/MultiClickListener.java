package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A click listener whose kind picks what a tap does. Kind 3: a row of the profile selection list
 * (HciListAdapter mode 1) becomes the selected one and its profile goes to the list's callback.
 */
public final class MultiClickListener implements View.OnClickListener {
    private final Object owner;
    private final Object holder;
    private final Object item;
    private final int kind;

    public MultiClickListener(Object owner, Object holder, Object item, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        if (kind != 3) throw new IllegalStateException("MultiClickListener has no body for kind " + kind);
        HciListAdapter adapter = (HciListAdapter) owner;
        int previous = adapter.selection;
        adapter.selection = ((ProfileViewHolder) holder).getBindingAdapterPosition();
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selection);
        if (adapter.items != null) ((Function1<Object, Object>) adapter.items).invoke(item);
    }
}
