/*
 * View holder whose item view is the binding's root, cast to MaterialCardView. It keeps references
 * to the adapter and the binding.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardHolder extends ViewHolder2 {
    public final HciFieldAdapter presenter;
    public final ItemHciFieldBinding binding;

    public MaterialCardHolder(HciFieldAdapter adapter, ItemHciFieldBinding itemHciFieldBinding) {
        super((MaterialCardView) itemHciFieldBinding.root);
        this.presenter = adapter;
        this.binding = itemHciFieldBinding;
    }
}
