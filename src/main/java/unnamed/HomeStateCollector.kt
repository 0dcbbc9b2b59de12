package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The home screen's flow collectors (BluetoothStatusCoroutine); [kind] selects the state each
 * value updates:
 *  * 0 - premium unlocked (Boolean): the get-premium card shows only while it is not.
 *  * 1 - the saved profiles changed: the profile tiles are rebuilt.
 *  * 2 - the codec change was rejected (Boolean): the codec-rejected card shows.
 *  * 3 - the connected headset's usage statistics (AudioStats, null with none): the usage strip.
 * Nothing is touched once the fragment's view (binding) is gone.
 */
class HomeStateCollector(
    private val fragment: BluetoothFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (fragment.binding == null) return
        val binding = fragment.requireBinding()
        when (kind) {
            0 -> {
                // 0 and 8 are View.VISIBLE and View.GONE.
                binding.layoutGetPremium.visibility = if (value == true) 8 else 0
            }
            1 -> fragment.updateProfileList()
            2 -> {
                if (value == true) binding.codecRejectedCard.visibility = 0
                else binding.codecRejectedCard.visibility = 8
            }
            else -> {
                val stats = value as AudioStats?
                // Without statistics for the connected headset the strip is hidden.
                if (stats == null) {
                    binding.usageStrip.visibility = 8
                    return
                }
                binding.usageStrip.visibility = 0
                binding.tvUsagePlaying.text = InternalUtils.formatDuration(stats.playbackMs)
                val remaining = InternalUtils.estimateRemainingTime(stats)
                // No estimate yet (too little drain measured) hides its column.
                if (remaining == null) {
                    binding.colUsageEstimate.visibility = 8
                } else {
                    binding.colUsageEstimate.visibility = 0
                    binding.tvUsageEstimate.text = InternalUtils.formatDuration(remaining)
                }
                binding.tvUsageSinceCharge.text = InternalUtils.formatDuration(stats.timeTrackedMs)
            }
        }
    }
}
