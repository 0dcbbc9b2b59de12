package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector or callback whose kind picks what it does with each value; the owner is what the
 * creator hands in. Kind 1 (collector): the add-profile sheet (AddProfileSheet) closes once the
 * headset is no longer connected, since the profile it adds is read from the connected headset's
 * codec. Kind 27 (callback): the profile tapped in ProfileSelectFragment's list becomes its selection.
 */
class Callback<T>(private val owner: Any?, private val kind: Int) : FlowCollector<T>, (T) -> Unit {
    override fun invoke(value: T) {
        when (kind) {
            27 -> (owner as ProfileSelectFragment).selectedProfile = value as ProfileCodecSettings
            else -> throw IllegalStateException("Callback has no body for kind $kind")
        }
    }

    override suspend fun emit(value: T) {
        when (kind) {
            1 -> if (value != ConnectionStatus.CONNECTED_DEVICES) (owner as AddProfileSheet).dismiss()
            else -> throw IllegalStateException("Callback has no body for kind $kind")
        }
    }
}
