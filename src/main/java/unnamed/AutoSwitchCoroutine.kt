package unnamed

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take

internal suspend fun AutoSwitchService.observeLiveBitrate() {
    AppSettings2.instance.getLiveBitrateEnabled2().asFlow().collect { listener(it) }
}

internal suspend fun AutoSwitchService.observeLatestInfo() {
    CodecRepository.latestInfo.collect { latestInfo(it) }
}

internal suspend fun AutoSwitchService.observeSwitchTriggers() {
    // collectLatest cancels a running handler when a newer trigger arrives, so only the latest
    // trigger is fully handled.
    switchEvents().switchTriggers.collectLatest { handleSwitchTrigger() }
    // Reached only if the flow completes.
    error("SharedFlow never completes, this call should never return.")
}

internal suspend fun AutoSwitchService.observeRefreshEvents() {
    switchEvents().refreshEvents.collect { refresh() }
}

internal suspend fun AutoSwitchService.observeAutoSwitchingEvents() {
    switchEvents().autoSwitchingEvents.collectLatest { autoSwitching() }
    error("SharedFlow never completes, this call should never return.")
}

/**
 * The value is stored even while inactive, so it takes effect once the service becomes active.
 */
private suspend fun AutoSwitchService.setRequestedValue(value: Int) {
    requestedValue = value
    if (isActive()) {
        applyState(true)
    }
}

internal suspend fun AutoSwitchService.observeRequestedValues() {
    switchEvents().requestedValues.collectLatest { setRequestedValue(it) }
    error("SharedFlow never completes, this call should never return.")
}

internal suspend fun AutoSwitchService.observeShowCodecNameIcon() {
    // take(1) applies only the current value. Later changes to the setting are not observed here.
    AppSettings2.instance.getShowCodecNameIcon2().asFlow().take(1).collect { setShowCodecNameIcon(it) }
}

internal suspend fun AutoSwitchService.observeBatteryService() {
    AppSettings2.instance.getBatteryService2().asFlow().take(1).collect { setBatteryService(it) }
}
