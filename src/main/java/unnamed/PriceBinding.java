package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The price block of the premium screen (layout_premium_prices inside premium_layout): the block
 * itself, which starts the purchase when tapped, the badge row and its texts.
 */
public final class PriceBinding {
    public final LinearLayout root;
    public final View purchaseLayout;
    public final View promotionBadges;
    public final View discountBadge;
    public final View endsSoon;
    public final View fullPrice;
    public final View price;

    public PriceBinding(LinearLayout root, LinearLayout purchaseLayout, LinearLayout promotionBadges,
            TextView discountBadge, TextView endsSoon, TextView fullPrice, TextView price) {
        this.root = root;
        this.purchaseLayout = purchaseLayout;
        this.promotionBadges = promotionBadges;
        this.discountBadge = discountBadge;
        this.endsSoon = endsSoon;
        this.fullPrice = fullPrice;
        this.price = price;
    }
}
