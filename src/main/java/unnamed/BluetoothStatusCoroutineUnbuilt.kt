package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment

/**
 * The first commit's BluetoothStatusCoroutine case 10 (the summary preference collected into the
 * home collector of kind 5): no file of the app launches case 10, and statusPreference-style
 * summaryPreference exists nowhere. The launched cases run in BluetoothStatusCoroutine.
 */
class BluetoothStatusCoroutineUnbuilt(
    val fragment:            BluetoothFragment,
    val caseId:              Byte,
) {
    var started: Boolean = false

    suspend fun invokeSuspend(obj: Any?): Any? {
        when (caseId.toInt()) {
            10 -> {
                ResultUtils.throwOnFailure(obj)
                if (started) return Unit
                val flow = (AppPreferences.instance.summaryPreference() as PreferenceEntry).asFlow()
                val collector = BluetoothCoroutineLambda(fragment, 5)
                started = true
                flow.collect(collector)
            }
        }
        return Unit
    }
}
