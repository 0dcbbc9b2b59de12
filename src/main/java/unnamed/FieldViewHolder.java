package unnamed;

/** A row of the HCI packet detail's field tree. */
public final class FieldViewHolder extends ViewHolder2 {
    public final HciListAdapter owner;
    public final ItemHciFieldBinding binding;

    public FieldViewHolder(HciListAdapter owner, ItemHciFieldBinding binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
