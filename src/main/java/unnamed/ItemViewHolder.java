package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the HCI packet list; a tap hands the row's packet to the adapter's callback. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final HciPacketAdapter adapter;
    public final ItemHciPacketBinding binding;

    public ItemViewHolder(HciPacketAdapter adapter, ItemHciPacketBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        binding.root.setOnClickListener(view -> {
            // The position only counts while the holder is still bound to the list's adapter.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.callback.invoke(adapter.getCurrentList().get(position).packet);
            }
        });
    }
}
