package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment
import kotlinx.coroutines.launch

/**
 * Clicks of the codec database screen: kind 0 the scroll-to-top button scrolls the shown page's
 * list back to its start, kind 1 the toolbar's navigation icon goes back, kind 2 the retry button
 * imports the database again even if the stored copy is fresh.
 */
class ViewClickListener(private val fragment: CodecDatabaseFragment, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind.toInt()) {
            0 -> {
                val binding = fragment.binding ?: return
                // ViewPager2 holds its pages in an inner RecyclerView; the shown page is the one
                // at the current item.
                val pages = binding.viewPager.getChildAt(0) as? RecyclerView ?: return
                val page = pages.findViewHolderForAdapterPosition(binding.viewPager.currentItem)?.itemView ?: return
                firstList(page)?.smoothScrollToPosition(0)
            }
            1 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.getViewModel().refreshDatabase(true)
            }
        }
    }

    private fun firstList(view: View): RecyclerView? {
        if (view is RecyclerView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                firstList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
