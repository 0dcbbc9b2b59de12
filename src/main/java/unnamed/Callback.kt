package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector whose kind picks what it does with each value; the owner is what the creator
 * hands in. Kind 1: the add-profile sheet (AddProfileSheet) closes once the headset is no longer
 * connected, since the profile it adds is read from the connected headset's codec.
 */
class Callback<T>(private val owner: Any?, private val kind: Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (kind) {
            1 -> if (value != ConnectionStatus.CONNECTED_DEVICES) (owner as AddProfileSheet).dismiss()
            else -> throw IllegalStateException("Callback has no body for kind $kind")
        }
    }
}
