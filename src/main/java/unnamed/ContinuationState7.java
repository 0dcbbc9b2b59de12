/*
 * Holds the suspended state of BluetoothA2dpRepository.addDevice, keeping the device and the
 * MainDispatcher across suspension points. On resumption it saves the result, sets the sign bit of
 * label to mark a resumption rather than a new call, and calls addDevice again with null and this
 * object, so the saved fields supply the device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState7 extends ContinuationImpl {
    public BluetoothDevice device;
    public MainDispatcher dispatcher;
    public Object result;
    public int label;
    public final BluetoothA2dpRepository repository;

    public ContinuationState7(BluetoothA2dpRepository bluetoothA2dpRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = bluetoothA2dpRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = Integer.MIN_VALUE;
        this.label |= i;
        return this.repository.addDevice(null, this);
    }
}
