package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.VerticalEqualizerSeekBar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 3, run in the equalizer screen's view scope: the screen follows the controller. Band
 * levels move the sliders, labels and curve; the device's settings move the bass, loudness and
 * balance sliders, the device name and the checked preset chip; the user's presets fill their
 * chip group (tagged by id, a long press opens their options), with the empty text and the default
 * badge.
 */
class StartupCoroutine(
    private val fragment: EqualizerFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() != 3) return
        val controller = fragment.viewModel.controller
        scope.launch {
            controller.level.collect { levels ->
                if (fragment.binding == null) return@collect
                levels.forEachIndexed { band, level ->
                    val slider = fragment.bandSliders.getOrNull(band) as? VerticalEqualizerSeekBar ?: return@forEachIndexed
                    slider.setValue(level.toFloat())
                    EqualizerFragment.setGainLabel(fragment.bandGainLabels[band] as TextView, level.toFloat())
                }
                fragment.updateCurveFromBands()
            }
        }
        scope.launch {
            controller.equalizerState.collect { state ->
                val binding = fragment.binding ?: return@collect
                val sliders = binding.additionalSliders
                sliders.bassSlider.setValue(state.bassStrength.toFloat())
                fragment.setBassBoostLabel(state.bassStrength.toFloat())
                sliders.loudnessSlider.setValue(state.loudnessEnhancerStrength.toFloat())
                fragment.setLoudnessLabel(state.loudnessEnhancerStrength.toFloat())
                sliders.balanceSlider.setValue((state.bassBalance - 1000).toFloat())
                fragment.setBalanceLabel((state.bassBalance - 1000).toFloat())
                binding.eqDeviceName.text = state.deviceName
                // "Custom" is chip 0, built-in presets follow in their index order.
                val checked = if (state.activeCustomPresetId != null) -1 else state.currentPresetIndex + 1
                for (i in 0 until binding.eqProfilesGroup.childCount) {
                    val chip = binding.eqProfilesGroup.getChildAt(i) as? Chip ?: continue
                    if (chip.isChecked != (i == checked)) chip.isChecked = i == checked
                }
                fragment.selectChipByTag(state.activeCustomPresetId)
                showDefaultBadge(state.preferredPresetId, controller.customPresets.value)
            }
        }
        scope.launch {
            controller.customPresets.collect { presets ->
                val binding = fragment.binding ?: return@collect
                val group = binding.customPresetsGroup
                group.removeAllViews()
                for (preset in presets) {
                    fragment.addPresetChip(preset.displayName, group, Callback2<Unit> { fragment.viewModel.applyCustomPreset(preset.id) })
                    val chip = group.getChildAt(group.childCount - 1)
                    chip.tag = preset.id
                    // A long press offers the preset's options (apply, default, rename, delete).
                    chip.setOnLongClickListener(ChipLongClickListener(fragment, preset))
                }
                binding.customPresetsScroll.visibility = if (presets.isEmpty()) View.GONE else View.VISIBLE
                binding.customPresetsEmpty.visibility = if (presets.isEmpty()) View.VISIBLE else View.GONE
                val state = controller.equalizerState.value
                fragment.selectChipByTag(state.activeCustomPresetId)
                showDefaultBadge(state.preferredPresetId, presets)
            }
        }
    }

    private fun showDefaultBadge(preferredId: String?, presets: List<DevicePreset>) {
        val binding = fragment.binding ?: return
        binding.customPresetsDefaultBadge.visibility =
            if (preferredId != null && presets.any { it.id == preferredId }) View.VISIBLE else View.GONE
    }
}
