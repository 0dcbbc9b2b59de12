/*
 * Supplies the codec database pager with two pages, each a CodecListPageFragment created for its
 * position.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The codec database screen's two pages: 0 phones, 1 headphones. */
class CodecPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = 2

    /**
     * The position travels in the fragment's arguments, so a recreated page keeps it.
     */
    override fun createFragment(position: Int): Fragment = CodecListPageFragment.newInstance(position)
}
