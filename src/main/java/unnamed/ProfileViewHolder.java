package unnamed;

/** A row of the profile selection list (HciListAdapter mode 1). */
public final class ProfileViewHolder extends ViewHolder2 {
    public final HciListAdapter owner;
    public final ItemProfileSelectBinding binding;

    public ProfileViewHolder(HciListAdapter owner, ItemProfileSelectBinding binding) {
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
