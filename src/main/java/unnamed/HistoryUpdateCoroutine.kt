/*
 * Saves a new equalizer preset in up to four resumable steps, tracked by label. The first step
 * checks the name and levels and packs the levels into a band list. It then appends the preset to
 * the controller's in-memory presets and emits the same list to saved presets. Later steps persist
 * through the controller, apply the bands to the display and the equalizer, update the UI state,
 * and update device state before returning the new preset. The fields hold the step's locals
 * across each suspension.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Suspend block that stores a new equalizer preset built from [levels] under the trimmed [presetName]. */
class HistoryUpdateCoroutine(
    @JvmField val presetName: String,
    @JvmField val levels: List<*>,
    @JvmField val controller: EqualizerController,
    @JvmField val replaceTitle: Boolean,
    completion: Continuation2?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * bands, preset and bandCount hold the locals across a suspension and are reloaded when
     * resuming at labels 1 and 2.
     */
    @JvmField
    var bands: List<*>? = null

    @JvmField
    var preset: DevicePreset? = null

    @JvmField
    var bandCount: Int = 0

    /**
     * 0 is the first entry, 1 follows the saved-presets emit, 2 follows persist, and 3 follows
     * updateDeviceState. Any other value fails.
     */
    @JvmField
    var label: Byte = 0

    /**
     * value is ignored; the copy starts at label 0 with the same arguments.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 {
        val controller = this.controller
        val replaceTitle = this.replaceTitle
        return HistoryUpdateCoroutine(presetName, levels, controller, replaceTitle, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation2?) as HistoryUpdateCoroutine).invokeSuspend(Unit)
    }

    /**
     * Returns null and changes nothing when the trimmed name is empty, when levels is empty, or
     * when any existing preset's name matches ignoring case. For example, "Bass " is trimmed to
     * "Bass" and rejected if "bass" exists.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        val controller = this.controller
        val suspended = COROUTINE_SUSPENDED
        var count: Int
        var created: DevicePreset?
        var bandList: List<*>?
        var persisted = false
        if (label.toInt() == 0) {
            Errors.check(result)
            val trimmed = presetName.trim()
            if (trimmed.length == 0) {
                return null
            }
            val levels = this.levels
            if (levels.isEmpty()) {
                return null
            }
            val presets = controller.presets
            val equalizer = controller.equalizer
            val existing = presets.current() as List<*>
            // Refuse a name that an existing preset already uses, ignoring case
            if (existing.any { (it as DevicePreset).displayName.equals(trimmed, ignoreCase = true) }) {
                return null
            }
            if (!equalizer.initialized) {
                controller.initialize()
            }
            // The count is clamped to at least 1, so an equalizer reporting 0 bands still packs
            // levels for one band.
            count = equalizer.bandCount()
            if (count < 1) {
                count = 1
            }
            bandList = EqualizerController.pack(count, levels)
            created = DevicePreset(trimmed, bandList)
            val updated = existing + created
            controller.presets.updateState(null, updated)
            val savedPresets = PresetPreferences.instance.savedPresets()
            this.bands = bandList
            this.preset = created
            this.bandCount = count
            this.label = 1
            if ((savedPresets as StateValue).emitValue(this, updated) === suspended) {
                return suspended
            }
        } else if (label.toInt() == 1) {
            count = this.bandCount
            created = this.preset
            bandList = this.bands
            Errors.check(result)
        } else if (label.toInt() == 2) {
            count = this.bandCount
            created = this.preset
            bandList = this.bands
            Errors.check(result)
            persisted = true
        } else if (label.toInt() == 3) {
            val saved = this.preset
            Errors.check(result)
            return saved
        } else {
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // On resume at label 2, persist has already run, so it is skipped.
        if (!persisted) {
            this.bands = bandList
            this.preset = created
            this.bandCount = count
            this.label = 2
            if (controller.persist(this) === suspended) {
                return suspended
            }
        }
        controller.bandDisplay.setBand(bandList)
        controller.equalizer.setBand(bandList)
        val uiState = controller.uiState
        // Compare-and-set retry: when another writer changes the state between the read and the
        // write, the loop reads again and retries. The title changes only when replaceTitle is
        // set.
        while (true) {
            val current = uiState.current()
            val state = current as EqualizerUiState
            val name = created!!.name
            if (uiState.compareAndSet(
                    current,
                    state.copy(
                        selectedPreset = -1,
                        bandLevels = bandList,
                        originalLevels = bandList,
                        presetName = name,
                        title = if (replaceTitle) name else state.title
                    )
                )
            ) {
                this.bands = null
                this.preset = created
                this.bandCount = count
                this.label = 3
                // If updateDeviceState suspends, the loop exits and returns COROUTINE_SUSPENDED,
                // and resuming at label 3 returns the stored preset.
                if (controller.updateDeviceState(this) === suspended) {
                    break
                }
                return created
            }
        }
        return suspended
    }
}
