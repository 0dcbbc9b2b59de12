/*
 * View binding that keeps a root layout and five child views, with variant recording which
 * concrete root class the binding was built for. All three constructors fill the same fields; the
 * CardView one fixes variant 3, and the others take it as an argument.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder implements ViewBinding {
    /**
     * Selects the cast in getRoot and must agree with the actual class of root.
     */
    public final byte variant;

    @Override
    public final View getRoot() {
        // Every case returns the same root object and only the cast differs, so a root that
        // doesn't match its variant throws ClassCastException. Variants 0 and 2 both expect
        // ConstraintLayout, and any value outside 0 to 3 expects MaterialCardView.
        switch(variant) {
            case 0:
                return (ConstraintLayout)root;
            case 1:
                return (LinearLayout)root;
            case 2:
                return (ConstraintLayout)root;
            case 3:
                return (CardView)root;
            default:
                return (MaterialCardView)root;
        }
    }

    public final ViewGroup root;
    public final View button;
    public final View subtitle;
    public final View detail;
    public final Object label;
    public final View extra;

    /**
     * Parameters map to fields by position, not by name: iconView becomes button, extra becomes
     * subtitle, action becomes detail and value becomes extra.
     */
    public CardViewHolder(ViewGroup root, View iconView, View extra, View action, TextView label, TextView value, byte variant) {
        this.variant = variant;
        this.root = root;
        this.button = iconView;
        this.subtitle = extra;
        this.detail = action;
        this.label = label;
        this.extra = value;
    }

    public CardViewHolder(CardView root, ImageButton button, TextView label, TextView subtitle, TextView detail, TextView extra) {
        this.variant = 3;
        this.root = root;
        this.button = button;
        this.label = label;
        this.subtitle = subtitle;
        this.detail = detail;
        this.extra = extra;
    }

    public CardViewHolder(ConstraintLayout root, ImageButton button, TextView subtitle, View detail, View extra, Object label, byte variant) {
        this.variant = variant;
        this.root = root;
        this.button = button;
        this.subtitle = subtitle;
        this.detail = detail;
        this.extra = extra;
        this.label = label;
    }
}
