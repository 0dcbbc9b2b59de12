package unnamed

import com.jaltelin.bluetooth_codec_converter.services.EqualizerService

class EqualizerCoroutine(
    private val service: EqualizerService,
    private val variant: Int,
) {
    suspend fun run() {
        // Variant 0 rebuilds the chain once, 1 follows the preference flow, and every other value
        // combines three flows.
        when (variant) {
            0 -> {
                val viewModel = service.getRepository()
                viewModel.rebuildChain()
            }
            1 -> {
                // The value read here is discarded. The read runs before the flow is built.
                EqualizerPrefs.prefDelegate.getValue(EqualizerPrefs, EqualizerPrefs.delegatedProperties[2])
                val flow = EqualizerPrefs.prefDelegate.asFlow()
                flow.collect(SuspendTask3(service, 7))
            }
            else -> {
                val stateFlow = service.getRepository().stateFlow
                val statusFlow = service.getBluetoothRepository().statusFlow
                val presetFlow = service.getRepository().presetFlow
                val combiner = BandsProvider(4, null)
                // The repository state, Bluetooth status and preset flows are combined, and each
                // combined result goes to the action.
                val flows = arrayOf<CacheFlow>(stateFlow, statusFlow, presetFlow)
                val combined = SuspendStateMachine(7, flows, combiner)
                val action = CoroutineBlock(9, null, service)
                Flows.collectWith(combined, action)
            }
        }
    }
}
