/*
 * Callback list whose death hook removes a dead client from the service's client-name map, keyed
 * by the cookie registered with its callback.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        this.service = service;
    }

    @Override
    public void onCallbackDied(IInterface callback, Object cookie) {
        // The cookie must be an Integer client ID, or this cast throws.
        Integer clientId = (Integer) cookie;
        this.service.getClientNames$room_runtime_release().remove(clientId);
    }
}
