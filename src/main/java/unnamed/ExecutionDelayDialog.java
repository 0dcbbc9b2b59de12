package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.List;

/**
 * Sheet for the execution delay of the connected device's saved settings: a slider from 0 to 10 s.
 * Save (ServiceStarter 0) stores the slider's value, reset (ServiceStarter 1) puts back 1000 ms;
 * ConfigUpdateWorker writes either into the device's entry.
 */
public final class ExecutionDelayDialog extends BaseBottomSheetFragment implements DelayChangeListener {
    public DelayTimeSheetBinding binding;
    /** The delay chosen on the slider, in milliseconds; what save writes. */
    public long defaultDelay = 1000;
    public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

    @Override
    public final View onCreateLayoutView() {
        binding = DelayTimeSheetBinding.inflate(LayoutInflater.from(getContext()));
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DeviceCodecSettings card = currentCard();
        defaultDelay = card != null ? card.executionDelay : 1000;
        updateDelayText();
        SliderController slider = new SliderController();
        slider.slider = binding.slider;
        slider.valueLabel = binding.valueLabel;
        slider.initialValue = defaultDelay;
        slider.minValue = 0;
        slider.maxValue = 10000;
        slider.smallStep = 50;
        slider.largeStep = 100;
        slider.listener = this;
        slider.show();
    }

    @Override
    public final void onDelayChange(long delay) {
        defaultDelay = delay;
        updateDelayText();
    }

    @Override
    public final void onDelayFinished(long delay) {
        defaultDelay = delay;
        updateDelayText();
    }

    /** The saved settings of the connected device (matched by address), or null. */
    public final DeviceCodecSettings currentCard() {
        // The graph's codec repository, as the view models take it
        BluetoothCodecRepository repository = (BluetoothCodecRepository) ((AppComponent) ((ComponentOwner) requireContext().getApplicationContext()).component()).codecRepositoryProvider.get();
        BluetoothDevice device = repository.connectedDevice();
        String address = device != null ? device.getAddress() : null;
        for (Object item : (List) AppSettings.instance.getDeviceCodecSettings2().getValue()) {
            DeviceCodecSettings settings = (DeviceCodecSettings) item;
            if (EqualityUtils.equal(settings.mac, address)) {
                return settings;
            }
        }
        return null;
    }

    private void updateDelayText() {
        binding.delayText.setText((defaultDelay / 1000.0f) + "");
    }
}
