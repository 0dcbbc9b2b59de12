package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One page of the codec database screen (position 0 phones, 1 headphones): the paged rows of the
 * screen's view model for the current search and codec filter.
 */
class CodecListPageFragment : Fragment() {
    private val position get() = requireArguments().getInt(ARG_POSITION)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(inflater.context)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val screen = requireParentFragment() as CodecDatabaseFragment
        val viewModel = screen.getViewModel()
        val list = view as RecyclerView
        // Headphone rows name the phones that reported them by this phone's market name where the
        // model is this phone's own (the only name the app knows for a model code).
        val adapter: PagingDataAdapter<Any, *> = if (position == 0) PhoneRowAdapter(requireContext())
            else CodecAdapter(requireContext()) { code -> viewModel.dataSource.marketNameFor(code) }
        list.adapter = adapter
        // The scroll-to-top button shows once the first rows have scrolled away.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (screen.binding != null) screen.setScrollToTopVisible(first > SCROLL_TOP_AFTER)
            }
        })
        val rows = if (position == 0) viewModel.phonesPaging else viewModel.headphonesPaging
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                @Suppress("UNCHECKED_CAST")
                (rows as kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<Any>>).collectLatest { adapter.submitData(it) }
            }
        }
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val SCROLL_TOP_AFTER = 5

        fun newInstance(position: Int) = CodecListPageFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
