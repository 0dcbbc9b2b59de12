package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The item comparisons of the app's list adapters; the kind names the list. Kind 10: saved codec
 * profiles (the profile selection list), one item per profile name.
 */
public final class SparseList extends DiffUtil.ItemCallback<Object> {
    private final int kind;

    public SparseList(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (kind != 10) throw new IllegalStateException("SparseList has no comparison for kind " + kind);
        return ((ProfileCodecSettings) oldItem).name.equals(((ProfileCodecSettings) newItem).name);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
