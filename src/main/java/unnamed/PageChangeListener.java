/*
 * ViewPager2 page callback that ignores scrolling and, on each page selection, asks
 * CodecDatabaseScreen to show the fragment's page state.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    /** The codec database screen (kind 0): a page change shows that page's state. */
    public final CodecDatabaseFragment fragment;
    public final byte kind;

    public PageChangeListener(CodecDatabaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    public void onPageSelected(final int position) {
        // The selected position is not passed on, because showPageState works from the fragment
        // alone.
        CodecDatabaseScreen.showPageState(fragment);
    }

    public void onPageScrollStateChanged(final int state) {
    }
}
