/*
 * Picks one of six flows by index and collects it into a matching collector, so one suspend call
 * can follow battery level, status, state, Bluetooth usage or one of two eco mode settings.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.services.BatteryService

private class BatteryStateCollector(
    private val service: BatteryService,
    private val index: Int
) {

    suspend fun collect() {
        // An index outside 0 to 4, negative ones included, falls to the else branch and collects
        // the device eco mode setting.
        when (index) {
            0 -> service.repository.levelFlow.collect(BatteryLevelWorker(service, null, 0))
            1 -> service.repository.statusFlow.collect(BatteryLevelWorker(service, null, 1))
            2 -> service.repository.stateFlow.collect(BatteryStateEmitter(0, null, service))
            3 -> BluetoothUsageTracker.usageState.collect(BatteryLevelWorker(service, null, 2))
            4 -> AppSettings.instance.ecoModePhoneEnabled.asFlow().collect(EcoModeJob(service, null, 0))
            else -> AppSettings.instance.ecoModeDeviceEnabled.asFlow().collect(EcoModeJob(service, null, 1))
        }
    }
}
