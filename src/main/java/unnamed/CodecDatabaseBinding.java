/*
 * Holds the fourteen views of the codec database screen as public final fields that the
 * constructor fills one for one, with no checks and no nulls rejected. CodecDatabaseScreen reads
 * them: the view pager's current page picks which list state shows, the error, empty and loading
 * containers show that state, and the chip group and its scroll view show the codec filters.
 */
package unnamed;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of fragment_codec_database: the views the codec database screen keeps. */
public final class CodecDatabaseBinding {
    public final CoordinatorLayout root;
    public final MaterialButton retryButton;
    /**
     * Hidden by showChips when the import found no codecs, so the "all" chip alone never shows.
     */
    public final HorizontalScrollView chipScrollView;
    /**
     * Its tag holds the codec list the chips were last built from; showChips compares against it
     * to skip rebuilding.
     */
    public final ChipGroup filterChipGroup;
    public final LinearLayout emptyContainer;
    public final LinearLayout errorContainer;
    public final TextInputEditText searchInput;
    public final ImageButton scrollToTopButton;
    /**
     * Faded to alpha 0 when loading ends and reset to alpha 1 when loading starts again.
     */
    public final LinearLayout loadingContainer;
    public final TextInputLayout searchLayout;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView loadingSubtitle;
    /**
     * currentItem 0 selects the phones state and any other page selects the headphones state.
     */
    public final ViewPager2 viewPager;

    public CodecDatabaseBinding(CoordinatorLayout root, MaterialButton retryButton, HorizontalScrollView chipScrollView,
            ChipGroup filterChipGroup, LinearLayout emptyContainer, LinearLayout errorContainer,
            TextInputEditText searchInput, ImageButton scrollToTopButton, LinearLayout loadingContainer,
            TextInputLayout searchLayout, TabLayout tabLayout, Toolbar toolbar, TextView loadingSubtitle,
            ViewPager2 viewPager) {
        this.root = root;
        this.retryButton = retryButton;
        this.chipScrollView = chipScrollView;
        this.filterChipGroup = filterChipGroup;
        this.emptyContainer = emptyContainer;
        this.errorContainer = errorContainer;
        this.searchInput = searchInput;
        this.scrollToTopButton = scrollToTopButton;
        this.loadingContainer = loadingContainer;
        this.searchLayout = searchLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.loadingSubtitle = loadingSubtitle;
        this.viewPager = viewPager;
    }
}
