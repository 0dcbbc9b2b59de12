package unnamed

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * The service's long-running collectors, one per [kind], each launched on its lifecycle scope:
 * 0 live-bitrate setting, 1 latest A2DP info (bitrate), 2 app-specific checker setting,
 * 3 codec refreshes, 4 adaptive-sampling checker setting, 5 wait for a monitored app to let go,
 * 6 headset battery, 7 codec-name icon setting, 8 battery-service setting.
 */
class AutoSwitchCoroutine(
    private val service: AutoSwitchService,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> service.observeLiveBitrate()
            1 -> service.observeLatestInfo()
            2 -> service.observeSwitchTriggers()
            3 -> service.observeRefreshEvents()
            4 -> service.observeAutoSwitchingEvents()
            5 -> service.awaitForegroundMonitor()
            6 -> service.observeRequestedValues()
            7 -> service.observeShowCodecNameIcon()
            else -> service.observeBatteryService()
        }
    }
}

/** Registers the bitrate playback callback while live bitrate is on, and redraws the bitrate. */
private fun AutoSwitchService.listener(enabled: Boolean) {
    liveBitrateEnabled = enabled
    if (enabled) {
        // The flag stops a repeated true emission from registering the callback twice.
        if (!bitrateCallbackRegistered) {
            AppLogs.setTag("SVC/AutoSwitch")
            AppLogs.debug("Registering bitrate AudioPlaybackCallback")
            audioManager.registerAudioPlaybackCallback(bitratePlaybackCallback, null)
            bitrateCallbackRegistered = true
            // Seeded from what is already playing rather than waiting for the callback's first report.
            bitrateCallbackActive = ClockSource.hasActivePlayback(audioManager.activePlaybackConfigurations)
        }
    } else {
        stopBitrateCallback()
    }
    updateBitrateText()
}

internal suspend fun AutoSwitchService.observeLiveBitrate() {
    AppSettings2.instance.getLiveBitrateEnabled2().asFlow().collect { listener(it) }
}

/** The dump reports bits per second; the notification shows kbps. */
private fun AutoSwitchService.latestInfo(info: A2dpInfo?) {
    liveBitrateKbps = info?.bitrate?.let { (it / 1000L).toInt() }
    updateBitrateText()
}

internal suspend fun AutoSwitchService.observeLatestInfo() {
    CodecRepository.latestInfo.collect { latestInfo(it) }
}

internal suspend fun AutoSwitchService.observeSwitchTriggers() {
    // collectLatest cancels a running handler when a newer trigger arrives, so only the latest
    // trigger is fully handled.
    AppPreferences.foregroundCheckerEnabled.collectLatest { toggleForegroundChecker(it) }
    // Reached only if the flow completes.
    error("SharedFlow never completes, this call should never return.")
}

/** Takes the codec the repository just read and redraws the notification. */
private fun AutoSwitchService.refresh() {
    applyDeviceModel(repository.deviceModel.value)
    if (isConnectedDevices()) {
        updateNotification(true)
    }
}

internal suspend fun AutoSwitchService.observeRefreshEvents() {
    CodecRepository.refreshSignal.collect { refresh() }
}

internal suspend fun AutoSwitchService.observeAutoSwitchingEvents() {
    AppPreferences.sourceSampleCheckerEnabled.collectLatest {
        if (it) startSourceSampleChecker() else stopSourceSampleChecker()
    }
    error("SharedFlow never completes, this call should never return.")
}

/** Waits until the monitored app has no foreground service left, then drops the monitor. */
internal suspend fun AutoSwitchService.awaitForegroundMonitor() {
    val monitor = foregroundMonitor ?: return
    queryForegroundApp(monitor.packageName)
    if (foregroundMonitor === monitor) {
        foregroundMonitor = null
    }
}

/**
 * The value is stored even while inactive, so it takes effect once the service becomes active.
 */
private suspend fun AutoSwitchService.setRequestedValue(value: Int) {
    lastBatteryLevel = value
    if (isConnectedDevices()) {
        updateNotification(true)
    }
}

internal suspend fun AutoSwitchService.observeRequestedValues() {
    repository.mutableBatteryLevel.collectLatest { setRequestedValue(it) }
    error("SharedFlow never completes, this call should never return.")
}

private fun AutoSwitchService.setShowCodecNameIcon(enabled: Boolean) {
    // updateNotification reads the setting itself; this redraws with the value now stored.
    if (isConnectedDevices()) {
        updateNotification(true)
    }
}

internal suspend fun AutoSwitchService.observeShowCodecNameIcon() {
    // Applies the current value and every later change to the setting.
    AppSettings2.instance.getShowCodecNameIcon2().asFlow().collect { setShowCodecNameIcon(it) }
}

private fun AutoSwitchService.setBatteryService(enabled: Boolean) {
    if (isConnectedDevices()) {
        updateNotification(true)
    }
}

internal suspend fun AutoSwitchService.observeBatteryService() {
    AppSettings2.instance.getBatteryService2().asFlow().collect { setBatteryService(it) }
}
