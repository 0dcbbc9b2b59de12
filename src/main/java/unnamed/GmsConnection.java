/*
 * Service connection that links a BaseGmsClient to the Google Play services broker and reports
 * each outcome to the client's handler f as a message. A null binder posts a failure code chosen
 * from the client's state. A live binder is wrapped as a GmsServiceBrokerProxy under lock h, and
 * then a BrokerConnectedTask is posted. Disconnection clears the proxy and posts message 6.
 * Messages carry connectionId, or the current value of x, as their first argument.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsConnection implements ServiceConnection {
    public final BaseGmsClient client;
    public final int connectionId;

    public GmsConnection(BaseGmsClient baseGmsClient, int connectionId) {
        this.client = baseGmsClient;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int state;
        BaseGmsClient baseGmsClient = this.client;
        if (iBinder == null) {
            // Reads n while holding g, the same monitor other code must hold to change it.
            synchronized (baseGmsClient.g) {
                state = baseGmsClient.n;
            }
            // State 3 sets flag v and posts message 5; any other state posts message 4. Both
            // messages carry 16 as their second argument.
            if (state == 3) {
                baseGmsClient.v = true;
                state = 5;
            } else {
                state = 4;
            }
            Handler handler = baseGmsClient.f;
            handler.sendMessage(handler.obtainMessage(state, baseGmsClient.x.get(), 16));
            return;
        }
        synchronized (baseGmsClient.h) {
            // queryLocalInterface returns a local object only for a binder in the same process;
            // otherwise, or if the object has another type, the raw binder is wrapped in a new
            // proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            baseGmsClient.i = (queryLocalInterface == null || !(queryLocalInterface instanceof GmsServiceBrokerProxy)) ? new GmsServiceBrokerProxy(iBinder) : (GmsServiceBrokerProxy) queryLocalInterface;
        }
        int id = this.connectionId;
        BrokerConnectedTask brokerConnectedTask = new BrokerConnectedTask(baseGmsClient, 0, null);
        Handler handler2 = baseGmsClient.f;
        // Message 7 carries connectionId, -1 and the task as its object; posting it means the task
        // runs on the handler's thread rather than in this callback.
        handler2.sendMessage(handler2.obtainMessage(7, id, -1, brokerConnectedTask));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseGmsClient baseGmsClient = this.client;
        synchronized (baseGmsClient.h) {
            // Clears the proxy under the same lock h that guards its assignment in
            // onServiceConnected.
            baseGmsClient.i = null;
        }
        int id = this.connectionId;
        Handler handler = baseGmsClient.f;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
