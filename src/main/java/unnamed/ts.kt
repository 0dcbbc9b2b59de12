/*
 * Extension functions on BluetoothFragment that collect app-wide flows and pass each value to a
 * fragment handler. Each "Started" or "Resumed" wrapper runs one collector inside
 * repeatOnLifecycle, so collection starts when the view lifecycle reaches that state, is cancelled
 * when it falls below it, and restarts on the next return. observeSampleRateVisibility and
 * observeIdleTicks are one-shot reads that update views only while the binding exists.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal suspend fun BluetoothFragment.observeBluetoothState() {
    AppSettings.nearestSampleRate.flow.collect { onBluetoothState(it) }
}

internal suspend fun BluetoothFragment.observeResumedState() {
    // Uses the view lifecycle, not the fragment's, so collection stops when the view is destroyed
    // even if the fragment itself stays alive.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        observeBluetoothState()
    }
}

internal suspend fun BluetoothFragment.observeAutoSwitchFlow() {
    AppSettings.autoSwitch.collect { onAutoSwitch(it) }
}

internal suspend fun BluetoothFragment.observeLifecycleStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeAutoSwitchFlow()
    }
}

internal suspend fun BluetoothFragment.observeHoldState() {
    AppEvents.bus.events.collect { onAppEvent(it) }
}

internal suspend fun BluetoothFragment.observeHoldStateStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeHoldState()
    }
}

internal suspend fun BluetoothFragment.observeTrackedUsage() {
    // combine waits until all three flows have emitted once, then emits on every change of any
    // one; the Triple packs the latest values for updateUsage.
    combine(
        BluetoothStateMonitor.connectionState,
        AppSettings.trackedDevices.flow,
        AppSettings.trackedUsage.flow
    ) { state, devices, usage ->
        Triple(state, devices, usage)
    }.collect { updateUsage(it) }
}

internal suspend fun BluetoothFragment.observeTrackedUsageStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeTrackedUsage()
    }
}

internal suspend fun BluetoothFragment.observeSampleRateVisibility() {
    // Shown only when neither setting is on and the stored rate is at least 30.
    val isVisible = !AppSettings.isSampleRateMonitorOnly.get() &&
        !AppSettings.isAlternativeMethodAlertShown.get() &&
        AppSettings.nearestSampleRate.get() >= 30

    // Skips the write once the view binding has been cleared, since the settings reads above run
    // in a suspend function that may outlive the view.
    if(_binding != null) {
        binding.sampleRateNotice.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

internal suspend fun BluetoothFragment.observeEmissions() {
    viewModel.repository.codecState.events.collect { notifySwitched(it) }
}

internal suspend fun BluetoothFragment.observeEmissionsStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeEmissions()
    }
}

internal suspend fun BluetoothFragment.observePremium() {
    AppSettings.premium.flow.collect { onPremiumChanged(it) }
}

internal suspend fun BluetoothFragment.observeIdleTicks() {
    val value = withContext(Dispatchers.Default) { countIdleTicks() }
    // The count runs on Dispatchers.Default, and the fragment may be detached or its view
    // destroyed meanwhile, so both are checked again before touching binding.
    if (!isAdded || _binding == null) return
    binding.countText.text = value.toString()
}
