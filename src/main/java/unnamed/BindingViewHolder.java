package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A settings list holder over a view binding: the adapter binds a row's item, updates it in place
 * and unbinds it when the view is recycled.
 */
public abstract class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;
    public ListItem item;

    public BindingViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ListItem item) {
        this.item = item;
    }

    public void update(ListItem item) {
        this.item = item;
    }

    public void unbind() {
        this.item = null;
    }
}
