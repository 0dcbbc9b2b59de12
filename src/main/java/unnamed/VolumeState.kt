package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The media volume of the Bluetooth state, in percent of the music stream's range; -1 until a
 * reading arrives (the home screen's VolumeController fills it on each volume broadcast).
 */
class VolumeState {
    @JvmField val volumeLevel = MutableStateFlow(-1)
}
