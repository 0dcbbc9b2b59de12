package unnamed;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** A paged list adapter (androidx.paging) whose rows the subclass binds; the codec database's headphone rows. */
public abstract class ItemAdapter extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {
    protected ItemAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }
}
