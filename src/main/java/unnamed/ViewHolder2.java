/*
 * Abstract RecyclerView holder that adds nothing; subclasses pass their item view up to androidx's
 * base class.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** androidx RecyclerView.ViewHolder. */
public abstract class ViewHolder2 extends RecyclerView.ViewHolder {
    public ViewHolder2(View itemView) {
        super(itemView);
    }
}
