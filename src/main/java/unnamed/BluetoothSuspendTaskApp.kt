package unnamed

import android.content.Context
import android.content.Intent
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

/**
 * Suspend bodies selected by [kind]; [receiver] is the value captured for that body.
 */
class BluetoothSuspendTask(
    private val kind: Byte,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val receiver: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    /**
     * Each kind runs one body and always yields Unit; receiver is cast to the type that body
     * expects. The first commit's other kinds, which nothing creates, are in
     * BluetoothSuspendTask.kt (the first commit's file, left out) (kind 0, the review prompt, too: only ReviewAndPresetAction's
     * kind 0 creates it, and no file creates that kind).
     */
    suspend fun run(): Any? {
        when (kind.toInt()) {
            3 -> {
                val fragment = receiver as BluetoothFragment
                // Shown only when neither flag is set and the count has reached 30
                val visible = !AppPreferences.promptCompleted.get() &&
                    !AppPreferences.promptHidden.get() &&
                    AppPreferences.usageCount.get() >= 30
                if (fragment.binding != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE. The binding is null once the view is
                    // destroyed.
                    fragment.requireBinding().ideaSuggestionCard.visibility = if (visible) 0 else 8
                }
            }
            else -> {
                val fragment = receiver as SettingsFragment
                val first = AppPreferences.foregroundCheckerEnabled.get()
                // A checker that is enabled but no longer allowed is reset. With auto-switch on,
                // only that checker is stopped, and otherwise the whole service stops.
                if (first && !UsagePermissions.hasUsageAccess(fragment.requireContext())) {
                    AppPreferences.foregroundCheckerEnabled.reset()
                    if (AppPreferences.autoSwitchEnabled.get()) {
                        val intent = Intent(fragment.requireActivity(), AutoSwitchService::class.java).apply { action = "stop_foreground_checker" }
                        fragment.requireContext().startService(intent)
                    } else {
                        val context: Context = fragment.requireContext()
                        context.stopService(
                            Intent(context, AutoSwitchService::class.java).apply { action = "stop_foreground_Service" }
                        )
                    }
                    fragment.recreatePreferenceScreen()
                }
                val second = AppPreferences.sourceSampleCheckerEnabled.get()
                // Stop here when the source sample checker is off or still allowed to run.
                if (!second || BaseQuery.hasDumpPermission(fragment.requireContext())) {
                    return Unit
                }
                AppPreferences.sourceSampleCheckerEnabled.reset()
                val third = AppPreferences.autoSwitchEnabled.get()
                if (third) {
                    val intent = Intent(fragment.requireActivity(), AutoSwitchService::class.java).apply { action = "stop_source_sample_checker" }
                    fragment.requireContext().startService(intent)
                } else {
                    val context: Context = fragment.requireContext()
                    context.stopService(
                        Intent(context, AutoSwitchService::class.java).apply { action = "stop_foreground_Service" }
                    )
                }
                fragment.recreatePreferenceScreen()
                return Unit
            }
        }
        return Unit
    }

}
