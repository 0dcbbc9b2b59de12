package unnamed

import android.os.Bundle
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One callback class whose kind picks its behaviour; the owner is what the creator hands in.
 * Kind 10: a tap on a row of the equalizer devices sheet (EqualizerBottomSheet) deletes that
 * headset's saved equalizer settings, resets the equalizer when it is the headset in use, and
 * shows the list that is left (CoroutineBlock label 7).
 * Kind 18: one byte of an LE connection event's peer address (bytes 8..13 of the payload the
 * owner holds) as two hex digits. Kind 19: a tap on a field of the HCI packet detail highlights
 * the field's bytes in the hex dump. Kind 20: a tap on a packet of the HCI list opens its detail.
 */
class FocusCallback<T>(private val owner: Any?, private val kind: Int) : (T) -> Any? {
    // Kind 18 is a transform and returns its text; the other kinds are callbacks and return Unit.
    override fun invoke(item: T): Any? {
        when (kind) {
            10 -> {
                val sheet = owner as EqualizerBottomSheet
                val settings = item as DeviceEqualizerSettings
                sheet.lifecycleScope.launch {
                    val remaining = withContext(Dispatchers.IO) {
                        EqualizerStore.deleteDeviceEqualizerSettings2(settings.macAddress)
                    }
                    val controller = sheet.viewModel.value as EqualizerController
                    if (controller.presetStateFlow.value.macAddress == settings.macAddress) controller.resetState()
                    withContext(Dispatchers.Main, CoroutineBlock(sheet, remaining, null, 7) as suspend CoroutineScope.() -> Unit)
                }
            }
            18 -> {
                val data = owner as ByteArray
                return String.format("%02X", data[8 + item as Int].toInt() and 0xFF)
            }
            19 -> {
                val sheet = owner as PacketDetailFragment
                val node = item as HciNode
                val text = sheet.hexDumpText ?: return Unit
                val offsets = sheet.byteOffsets
                sheet.highlightSpan?.let { text.removeSpan(it) }
                sheet.highlightSpan = null
                val last = minOf(node.offset + node.length, offsets.size) - 1
                if (node.offset in offsets.indices && last >= node.offset) {
                    // Each byte is two hex digits from its offset in the dump text.
                    val color = ColorUtils.setAlphaComponent(sheet.requireContext().getColor(R.color.color_theme), 0x60)
                    val span = BackgroundColorSpan(color)
                    text.setSpan(span, offsets[node.offset], offsets[last] + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sheet.highlightSpan = span
                }
                sheet.binding?.hexView?.text = text
            }
            20 -> {
                val fragment = owner as HciVisualizerFragment
                val packet = item as CodecCacheKey
                // The detail reads the packet from the screen's view model by its index.
                if (fragment.childFragmentManager.findFragmentByTag("hci_packet_detail") == null) {
                    val detail = PacketDetailFragment()
                    detail.arguments = Bundle().apply { putInt("packet_index", packet.type) }
                    detail.show(fragment.childFragmentManager, "hci_packet_detail")
                }
            }
            else -> throw IllegalStateException("FocusCallback has no body for kind $kind")
        }
        return Unit
    }
}
