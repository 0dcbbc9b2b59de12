package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** One filter of the codec database screen, read by the chips as `state`. */
class CodecFilterState<T>(@JvmField val state: MutableStateFlow<T>)
