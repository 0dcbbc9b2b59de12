/*
 * Abstract callback holding a fixed integer code; subclasses run a call on a
 * ConnectionFailedListener and handle its exception, completion or status, while a static helper
 * turns a RemoteException into a Status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallback {

  public final int code;

  public ApiCallback(int code) {
    this.code = code;
  }


  public abstract void execute(ConnectionFailedListener apiMethod) throws DeadObjectException;
  public abstract void onException(Exception exception);
  public abstract void onComplete(ResultHolder holder, boolean exception);

  public abstract void onStatus(Status status);

  /**
   * Converts a {@code RemoteException} into a {@code Status} with status code 19.
   */
  public static Status toStatus(RemoteException remoteException) {
    // The message is the exception's simple class name, a colon and its localized message, so a
    // null message appends as the text null.
    String message =
      new StringBuilder(remoteException.getClass().getSimpleName())
        .append(": ").append(remoteException.getLocalizedMessage())
        .toString();
    return new Status(19, message, null, null);
  }
}
