/*
 * Runs one of three suspend jobs chosen by a kind byte that each public constructor fixes. Kind 0
 * rebuilds a preset group around a matched selection, publishes the new group list, then runs a UI
 * update on the main thread. Kind 1 threads data through a chain of preference migrations while
 * queuing cleanup tasks. Kind 2 applies an equalizer preset from a widget broadcast. Each
 * constructor fills only the fields its job reads, so the rest stay null and the !! reads depend
 * on the right constructor having been used.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The private constructor keeps kind limited to what the public ones set: 0 for presets, 1 for
 * migrations, 2 for the widget, and invoke sends every kind other than 0 and 1 to the widget job.
 */
class PresetApplyCoroutine private constructor(
    private val kind: Byte,
    private val presets: List<PresetItem>? = null,
    private val label: PresetGroup? = null,
    private val items: List<PresetGroup>? = null,
    private val preset: PresetSelection? = null,
    private val host: PresetHost? = null,
    private val listener: PresetListener? = null,
    private val migrations: List<PrefsMigration>? = null,
    private val cleanUps: ArrayList<Any?>? = null,
    private val widget: EqualizerPresetsWidget? = null,
    private val presetId: String? = null,
    private val context: Context? = null,
    private val result: BroadcastReceiver.PendingResult? = null,
) {
    constructor(
        presets: List<PresetItem>,
        label: PresetGroup,
        items: List<PresetGroup>,
        preset: PresetSelection,
        host: PresetHost,
        context: Context,
        listener: PresetListener,
    ) : this(
        kind = 0,
        presets = presets,
        label = label,
        items = items,
        preset = preset,
        host = host,
        context = context,
        listener = listener,
    )

    constructor(migrations: List<PrefsMigration>, cleanUps: ArrayList<Any?>) : this(
        kind = 1,
        migrations = migrations,
        cleanUps = cleanUps,
    )

    constructor(
        widget: EqualizerPresetsWidget,
        context: Context,
        presetId: String,
        result: BroadcastReceiver.PendingResult,
    ) : this(
        kind = 2,
        widget = widget,
        context = context,
        presetId = presetId,
        result = result,
    )

    // For kind 1 the input is the data passed through the migrations; the other kinds ignore it.
    suspend operator fun invoke(input: Any?): Any? = when (kind) {
        0.toByte() -> applyPresets()
        1.toByte() -> collectPresetStates(input)
        else -> applyWidgetPreset()
    }

    private suspend fun applyPresets() {
        // Nothing changes when no preset shares the selection's id.
        val mapped = presets!!.firstOrNull { it.id == preset!!.id }
            ?: return
        val updated = label!!.copy(presets = CommonUtils.replace(presets, mapped, null))
        // The rebuilt group takes label's place in the full group list, and that list is pushed
        // into the repository's groups state.
        val labels = CommonUtils.replace(items!!, label, updated)
        (GroupRepository.instance.groupsState() as StateValue).update(labels)
        // The follow-up UI coroutine is run on the main dispatcher, after the state update.
        withContext(Dispatchers.Main) {
            PresetUiUpdateCoroutine(host, context, preset, listener)()
        }
    }

    private suspend fun collectPresetStates(input: Any?): Any? {
        val out = cleanUps!!
        var data = input
        // Migrations run in list order and each sees the previous result: with three migrations
        // where only the second accepts the data, one cleanup task is queued and the second's
        // output is returned; if none accept, the input comes back unchanged.
        for (item in migrations!!) {
            if (item.shouldRun(data)) {
                // The task is queued before migrating, so the caller's cleanUps list includes a
                // migration even if its migrate call throws.
                out.add(MigrationCleanupTask(0, item))
                val prefs: SharedPreferences = item.prefs.value
                data = item.migrate(PrefsView(prefs, item.keys), data)
            }
        }
        return data
    }

    private suspend fun applyWidgetPreset() {
        try {
            val enabled = EqualizerSettings.instance.enabledState()
            enabled as StateValue
            // A disabled equalizer ends the job with a toast; like every early return here, it
            // still passes through finally.
            if (!(enabled.value as Boolean)) {
                val toast = context!!.getString(R.string.equalizer_widget_toast_eq_disabled)
                EqualizerPresetsWidget.showToast(context, toast)
                return
            }
            EqualizerPresetsWidget.applyingPresetId
            // If findConnectedDevice, given 1500L, returns no device, the user is told and nothing
            // is applied.
            val device: BluetoothDevice? = widget!!.findConnectedDevice(1500L)
            if (device == null) {
                val toast = context!!.getString(R.string.toast_no_device_connected)
                EqualizerPresetsWidget.showToast(context, toast)
                return
            }
            val found = widget.equalizerRepository.store.presets.current()
                .firstOrNull { it.id == presetId }
            if (found == null) {
                Logger.tag("UTIL")
                Logger.warn("EQ widget: preset id %s not found", presetId)
                return
            }
            // applyingPresetId is set and the widgets refreshed before selecting and applying, and
            // finally resets it to null, so it is non-null only while this apply runs.
            EqualizerPresetsWidget.applyingPresetId = presetId
            EqualizerPresetsWidget.updateWidgets(context!!)
            widget.equalizerRepository.selectPreset(presetId!!)
            widget.equalizerRepository.applyCurrent()
            val toast = context.getString(R.string.equalizer_widget_toast_applied, found.name)
            EqualizerPresetsWidget.showToast(context, toast)
        } catch (t: Throwable) {
            Logger.tag("UTIL")
            Logger.error(t, "EQ widget apply crashed")
        } finally {
            // Clear the pending marker, give the UI a moment, then refresh and release the broadcast.
            EqualizerPresetsWidget.applyingPresetId = null
            delay(400L)
            EqualizerPresetsWidget.updateWidgets(context!!)
            result!!.finish()
        }
    }
}
