/*
 * Suspend entry points on CodecRepository: each either makes one repository call or collects a
 * flow until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun CodecRepository.runFetchDelay() {
    fetchInfo()
}

internal suspend fun CodecRepository.runRefresh() {
    refresh()
}

internal suspend fun CodecRepository.runLatestInfo() {
    // Only device changes get through; collectLatest cancels a running refreshInfo when a newer
    // device arrives.
    val snapshot = bluetoothSource.state.map { it.device }.distinctUntilChanged()
    snapshot.collectLatest { refreshInfo() }
}

internal suspend fun CodecRepository.runCodecSource() {
    CodecSource.selectedCodec.flow.collect { applyCodecSource(it) }
}

internal suspend fun CodecRepository.runEmitterScope() {
    bluetoothSource.events.collect { applyLatest(it) }
}

internal suspend fun CodecRepository.runCombined() {
    val refresh = refreshSignal
    val latestFlow = latestInfo.map { it?.codecType }.distinctUntilChanged()
    // The combined Boolean is discarded; collect() only keeps both flows subscribed.
    combine(refresh, latestFlow) { _, it -> it != null }.collect()
}

internal suspend fun CodecRepository.runRetry() {
    refreshInfo()
}

internal suspend fun CodecRepository.runDefault() = refreshInfo()
