package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The equalizer screen's view model: hands the screen the [controller], what the engine offers
 * ([engineInfo], refreshed whenever the controller applies new levels) and the band frequencies,
 * and saves the current settings of the output device when the screen goes.
 */
class RepositoryHolder(@JvmField val controller: EqualizerController) : ViewModel() {
    private val engineInfoState: MutableStateFlow<EngineInfo>

    @JvmField
    val engineInfo: StateFlow<EngineInfo>

    init {
        // The engine is built before its bands are read (initEngine returns at once when ready).
        controller.initEngine()
        engineInfoState = MutableStateFlow(controller.getEngineInfo())
        engineInfo = engineInfoState.asStateFlow()
        // A rebuilt chain (new output, legacy fallback) can change the bands and their range.
        viewModelScope.launch {
            controller.level.collect { engineInfoState.value = controller.getEngineInfo() }
        }
    }

    /** Centre frequency of a band in milliHertz. */
    fun bandFrequency(band: Int): Int = controller.bandFrequency(band)

    /** Applies one of the user's presets (a chip of the custom presets). */
    fun applyCustomPreset(id: String) {
        viewModelScope.launch { controller.applyCustomPreset(id) }
    }

    /** Stores the current device's settings. */
    fun save() {
        viewModelScope.launch { controller.notifyChanged() }
    }
}
