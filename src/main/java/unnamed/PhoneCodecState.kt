package unnamed

/**
 * State of one list of the codec database screen: loading until the rows are counted, then empty,
 * loaded (a new instance each time, so observers redraw) or failed with a message.
 */
sealed class PhoneCodecState {
    object Loading : PhoneCodecState()

    object Empty : PhoneCodecState()

    class Loaded : PhoneCodecState()

    data class Error(val message: String) : PhoneCodecState()
}
