/*
 * Holds the saved state of the suspend call setActiveDevice on BluetoothA2dpRepository, keeping
 * the device and callback across suspension points, with label as the resume index.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public final class BluetoothConnectContinuation extends ContinuationImpl {
    public BluetoothDevice device;
    public MainDispatcher callback;
    public Object result;
    public int label;
    public final BluetoothA2dpRepository handler;

    public BluetoothConnectContinuation(BluetoothA2dpRepository bluetoothA2dpRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.handler = bluetoothA2dpRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume, so setActiveDevice reuses this object; the
        // null device is passed because the saved state lives here.
        this.label |= Integer.MIN_VALUE;
        return this.handler.setActiveDevice(null, this);
    }
}
