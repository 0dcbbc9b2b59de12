package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run in the equalizer view model's scope: saves [levels] as the custom preset [name] (the
 * device's default when [makeDefault]) and hands the new preset, or null when the name is blank
 * or taken, to [callback].
 */
class ImportPresetTask(
    private val viewModel: RepositoryHolder,
    private val name: String,
    private val levels: List<Int>,
    private val makeDefault: Boolean,
    private val callback: (DevicePreset?) -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(viewModel.controller.addCustomPreset(name, levels, makeDefault))
    }
}
