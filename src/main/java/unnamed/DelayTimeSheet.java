/*
 * Bottom sheet for choosing a delay in milliseconds for the stored device that matches the view
 * model's connected Bluetooth device. On view creation it loads that device's delay, defaulting to
 * 1000, and sets up a slider from 0 to 10000 with steps of 50 and 100. The slider's callbacks
 * update delayMillis and the text label. The view model is resolved lazily, and coroutines run in
 * a scope created when the instance is constructed.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.Iterator;
import java.util.List;

public final class DelayTimeSheet extends BaseBottomSheetFragment implements DelayChangeListener {
    /**
     * Set in onCreateLayoutView; methods that read it report through requireInit if they run
     * before inflation.
     */
    public DelayTimeSheetBinding binding;
    /**
     * Current delay in milliseconds; it stays 1000 until onViewCreated loads the stored value.
     */
    public long delayMillis = 1000;
    public final String tag = "DelayTimeSheet";
    public final Lazy viewModel;

    @Override
    public final String getDialogTag() {
        return this.tag;
    }

    @Override
    public final void onDelayChange(long delay) {
        this.delayMillis = delay;
        updateDelayText();
    }

    @Override
    public final void onDelayFinished(long delay) {
        this.delayMillis = delay;
        updateDelayText();
    }

    public DelayTimeSheet() {
        // ValueSupplier variants 0, 2 and 1 fill createViewModelLazy's store, creation-extras and
        // factory producer slots in that order; nothing is created until viewModel.getValue() is
        // first called.
        KClass reflection = Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class);
        ValueSupplier valueSupplier = new ValueSupplier(this, 0);
        ValueSupplier valueSupplier2 = new ValueSupplier(this, 2);
        ValueSupplier valueSupplier3 = new ValueSupplier(this, 1);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, reflection, valueSupplier, valueSupplier2, valueSupplier3);
    }

    @Override
    public final View onCreateLayoutView() {
        // The binding must be inflated and stored here, before onViewCreated reads it.
        DelayTimeSheetBinding inflate = DelayTimeSheetBinding.inflate(LayoutInflater.from(getContext()));
        this.binding = inflate;
        LinearLayout root = inflate.root;
        root.getClass();
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        DeviceCodecSettings selectedDevice = getSelectedDevice();
        // With no matching stored device the delay stays at 1000 ms.
        this.delayMillis = selectedDevice != null ? selectedDevice.intermediateExecutionDelay : 1000;
        updateDelayText();
        SliderController sliderController = new SliderController();
        DelayTimeSheetBinding delayTimeSheetBinding = this.binding;
        if (delayTimeSheetBinding != null) {
            sliderController.slider = delayTimeSheetBinding.slider;
            if (delayTimeSheetBinding != null) {
                sliderController.valueLabel = delayTimeSheetBinding.valueLabel;
                // The slider starts at the loaded delay; its range of 0 to 10000 ms covers 0 to 10
                // seconds.
                sliderController.initialValue = this.delayMillis;
                sliderController.minValue = 0;
                sliderController.maxValue = 10000;
                sliderController.smallStep = 50;
                sliderController.largeStep = 100;
                // This sheet receives the slider's onDelayChange and onDelayFinished calls.
                sliderController.listener = this;
                sliderController.show();
                return;
            }
            EqualityUtils.requireInit("binding");
            throw null;
        }
        EqualityUtils.requireInit("binding");
        throw null;
    }

    // First stored device whose address matches the currently selected Bluetooth device.
    public final DeviceCodecSettings getSelectedDevice() {
        // Returns null when no stored entry matches. With no connected device, each mac is
        // compared against a null address.
        Iterator iterator = ((List) AppSettings2.instance.getDeviceCodecSettings2().getValue()).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String address = ((DeviceCodecSettings) next).mac;
            BluetoothDevice device = ((EntitlementRecoveryViewModel) this.viewModel.getValue()).deviceSource.connectedDevice();
            Object deviceAddress = null;
            if (device != null) {
                deviceAddress = device.getAddress();
            }
            if (EqualityUtils.equal(address, deviceAddress)) {
                return (DeviceCodecSettings) next;
            }
        }
        return null;
    }

    public final void updateDelayText() {
        DelayTimeSheetBinding delayTimeSheetBinding = this.binding;
        if (delayTimeSheetBinding != null) {
            // Shows the delay in seconds as a float, so 1500 ms displays as "1.5" and 1000 as
            // "1.0".
            delayTimeSheetBinding.delayText.setText((this.delayMillis / 1000.0f) + "");
            return;
        }
        EqualityUtils.requireInit("binding");
        throw null;
    }

    public final CoroutineScope scope;

    {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope is built once per sheet on the shared default dispatcher; DelaySheetAction
        // launches into it.
        this.scope = CoroutineScopeFactory.create(DefaultDispatcher.shared);
    }
}
