/*
 * Handles a binder delivered for a client connection. isReady accepts the binder only when its
 * interface descriptor matches the client's service descriptor and tryTransition succeeds from
 * state 2 or 3 to state 4. It then clears the stored connection result and calls the connection
 * callback if one is set. execute passes a status to the result callback when one is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class ServiceConnectionTask extends ClientTask {
  public final GmsClient service;
  public final IBinder binder;

  public ServiceConnectionTask(GmsClient service, int statusCode, IBinder binder, Bundle resolution) {
    super(service, statusCode, resolution);
    this.service = service;
    this.binder = binder;
  }

  @Override
  public final boolean isReady() {
    IBinder binder = this.binder;

    String interfaceDescriptor;
    try {
      Preconditions.checkNotNull(binder);
      interfaceDescriptor = binder.getInterfaceDescriptor();
    } catch (RemoteException e) {

      // A failed remote descriptor lookup counts as not ready.
      return false;
    }

    if (!service.getServiceDescriptor().equals(interfaceDescriptor)) {
      String serviceDescriptor = service.getServiceDescriptor();
      new StringBuilder(
          serviceDescriptor
              .length()
              + 34
              + String.valueOf(interfaceDescriptor).length()
      );

      return false;
    }

    IInterface iInterface = service.asInterface(binder);
    if (iInterface != null
        && (service.tryTransition(2, 4, iInterface) || service.tryTransition(3, 4, iInterface))) {
      service.connectionResult = null;
      ConnectionCallback callback = service.connectionCallback;
      if (callback != null) {
        callback.onSuccess();
      }
      return true;
    }
    return false;
  }

  @Override
  public final void execute(ClientResult status) {
    ResultCallback callback = service.resultCallback;
    if (callback != null) {
      callback.onResult(status);
    }
    System.currentTimeMillis();
  }
}
