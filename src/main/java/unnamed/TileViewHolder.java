/*
 * Binds a home profile tile by finding its title and detail children by id under the given view.
 * That view must itself be the card, since it is cast to MaterialCardView without a check.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.jaltelin.bluetooth_codec_converter.R;

/** View binding of layout item_home_profile: one profile tile of the home screen. */
public final class TileViewHolder implements ViewBinding {
    public final MaterialCardView cardView;
    public final TextView titleView;
    public final TextView detailView;

    public TileViewHolder(MaterialCardView cardView, TextView titleView, TextView detailView) {
        this.cardView = cardView;
        this.titleView = titleView;
        this.detailView = detailView;
    }

    public static TileViewHolder bind(View view) {
        // id is reassigned before each lookup, so on failure the exception names the first id that
        // was not found.
        int id = R.id.tile_title;
        TextView title = ViewBinder.findChildViewById(view, id);
        if (title != null) {
            id = R.id.tile_detail;
            TextView detail = ViewBinder.findChildViewById(view, id);
            if (detail != null) {
                return new TileViewHolder((MaterialCardView) view, title, detail);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public MaterialCardView getRoot() {
        return cardView;
    }
}
