/*
 * Performs one call on the remote service held by a ServiceHost and always returns a Bundle. The
 * result is either the service's own reply or an error bundle built by BundleFactory with a result
 * code and an ErrorInfo.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class RemoteCallTask implements Callable {
    public final byte callType;
    public final String subject;
    public final String detail;
    public final Bundle extras;
    public final ServiceHost serviceHost;

    public RemoteCallTask(ServiceHost serviceHost, int callType, String subject, String detail, CallOptions callOptions, Bundle extras) {
        this.serviceHost = serviceHost;
        // callType is narrowed to a byte, so values outside -128..127 wrap. For example, 300
        // becomes 44.
        this.callType = (byte) callType;
        this.subject = subject;
        this.detail = detail;
        this.extras = extras;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ServiceHost serviceHost = this.serviceHost;
        byte callType = this.callType;
        String subject = this.subject;
        String detail = this.detail;
        Bundle extras = this.extras;
        try {
            IRemoteService remoteService;
            // Only the read of the service reference is done under the host's lock. The remote
            // call itself runs outside it.
            synchronized (serviceHost.lock) {
                remoteService = serviceHost.service;
            }
            if (remoteService == null) {
                // Code 107 with noService is returned when no service is currently set on the
                // host.
                return BundleFactory.create(107, ResultCodes.noService);
            }
            return ((RemoteServiceStub) remoteService).execute(callType, serviceHost.context.getPackageName(), subject, detail, extras);
        } catch (DeadObjectException e) {
            ErrorInfo errorInfo = ResultCodes.noService;
            String details = ExceptionFormatter.format(e);
            Bundle result = BundleFactory.create(5, errorInfo);
            if (details != null) {
                result.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return result;
        } catch (Exception e) {
            ErrorInfo errorInfo = ResultCodes.unknownError;
            String details = ExceptionFormatter.format(e);
            Bundle result = BundleFactory.create(5, errorInfo);
            if (details != null) {
                result.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return result;
        }
    }
}
