/*
 * Keeps the codec database screen in step with its view model while the fragment's view is at
 * least started. Three collectors run side by side: one recomputes the page state, one retitles
 * the tabs, and one rebuilds or rechecks the codec chips. Each handler reads the fragment's
 * binding first and returns when it is null, so emissions after the view is gone do nothing. Chips
 * are rebuilt only when the codec list differs from the one stored in the chip group's tag.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** What the codec database screen shows of its view model: page state, tab counts, codec chips. */
object CodecDatabaseScreen {

    /**
     * Suspends until the view lifecycle is destroyed, restarting the three collectors each time it
     * returns to STARTED, so it must run in a coroutine of its own.
     */
    suspend fun follow(fragment: CodecDatabaseFragment) {
        val viewModel = fragment.getViewModel()
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // The combined values are dropped; the emission only triggers showPageState, which
                // reads the current values itself. Nothing runs until each of the three flows has
                // emitted once.
                combine(viewModel.codecs, viewModel.headphones, viewModel.loading) { _, _, _ -> }
                    .collect { showPageState(fragment) }
            }
            launch {
                // Either count changing retitles the tabs, but only while the binding exists.
                combine(viewModel.phonesCount, viewModel.headphonesCount) { _, _ -> }
                    .collect { if (fragment.binding != null) fragment.updateTabTitles() }
            }
            launch {
                // Pairs the codec list with the selection so that a change to either one redraws
                // the chips.
                combine(viewModel.codecMeta, viewModel.selectedCodecs.state) { codecs, selected -> codecs to selected }
                    .collect { (codecs, selected) -> showChips(fragment, codecs, selected) }
            }
        }
    }

    /**
     * The shown page's state: loading while the import runs or the list is not counted yet, then
     * the error or empty view, or the list alone. The loading view fades out.
     */
    @JvmStatic
    fun showPageState(fragment: CodecDatabaseFragment) {
        val binding = fragment.binding ?: return
        val viewModel = fragment.getViewModel()
        // For example, with the headphones page open (currentItem 1), a Loading phones state does
        // not show the spinner.
        val state = if (binding.viewPager.currentItem == 0) viewModel.codecs.value else viewModel.headphones.value
        val loading = state is PhoneCodecState.Loading || viewModel.loading.value
        // The error and empty views stay hidden while loading, and both stay hidden for any other
        // state, leaving the list alone.
        binding.errorContainer.visibility = if (!loading && state is PhoneCodecState.Error) View.VISIBLE else View.GONE
        binding.emptyContainer.visibility = if (!loading && state is PhoneCodecState.Empty) View.VISIBLE else View.GONE
        val loadingView = binding.loadingContainer
        if (loading) {
            // Cancelling a running fade keeps its end action from running just after the view is
            // shown again.
            loadingView.animate().cancel()
            loadingView.alpha = 1f
            loadingView.visibility = View.VISIBLE
            // The pulse animator may be null, and it is started only when it is not already
            // running.
            fragment.pulseAnimator?.takeIf { !it.isStarted }?.start()
        } else if (loadingView.visibility == View.VISIBLE) {
            // Fades only a view that is still visible, so repeated non-loading emissions do not
            // start the fade again.
            loadingView.animate().alpha(0f).setDuration(200L)
                .withEndAction(EndActionRunnable(fragment, loadingView, 6)).start()
        }
    }

    /** One chip for all codecs, then one per codec the last import found; checks the chosen one. */
    private fun showChips(fragment: CodecDatabaseFragment, codecs: List<String>, selected: Set<String>) {
        val binding = fragment.binding ?: return
        val viewModel = fragment.getViewModel()
        val group = binding.filterChipGroup
        // Kotlin list equality compares contents, so an equal list of codecs arriving again keeps
        // the existing chips.
        if (group.tag != codecs) {
            group.removeAllViews()
            // The first chip has a null value and selects no particular codec. For codecs ["X",
            // "Y"], the group gets three chips: this one, then X, then Y.
            group.addView(fragment.createFilterChip(fragment.getString(R.string.hci_all), null, selectAction(viewModel, null)))
            for (codec in codecs) {
                group.addView(fragment.createFilterChip(codec, codec, selectAction(viewModel, codec)))
            }
            group.tag = codecs
        }
        // With an empty list, only the first chip would be built, and the whole row is hidden.
        binding.chipScrollView.visibility = if (codecs.isEmpty()) View.GONE else View.VISIBLE
        // Runs on every emission, so a change to the selection alone only rechecks the chips.
        fragment.updateChipSelection(selected, viewModel.testedOnly.state.value)
    }

    /**
     * Each chip's callback passes its own codec, or null for the first chip, to selectCodec.
     */
    private fun selectAction(viewModel: CodecListViewModel, codec: String?) = object : Callback2<Unit> {
        override fun invoke() = viewModel.selectCodec(codec)
    }
}
