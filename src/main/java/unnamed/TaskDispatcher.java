/*
 * Single class that implements several callback interfaces, with delegate holding the object each
 * one works on. Split uses a CharMatcher, accept a ProtoMessage, dispatchEvent a ComponentHolder,
 * onActivityResult a ProxyBillingActivityV2, get a supplier holder, and newSecureCipher a
 * CipherEngine. Only get reads variant; the other methods assume the caller built the instance
 * with the matching delegate.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher
implements ActivityResultCallback,
RemoteCall,
ValueSupplier,
CipherPolicy,
SplitStrategy {
    public final int variant;
    public Object delegate;

    public TaskDispatcher(int n) {
        this.variant = n;
        // Variant 9 leaves delegate null. Every other variant starts with a false AtomicBoolean.
        switch (n) {
            case 9: {
                return;
            }
            default: {
                this.delegate = new AtomicBoolean(false);
                return;
            }
        }
    }

    public TaskDispatcher(Object object, int n) {
        this.variant = n;
        this.delegate = object;
    }

    @Override
    public Iterator split(Splitter splitter, CharSequence charSequence) {
        CharMatcher matcher = (CharMatcher) this.delegate;
        return new SplittingIterator(splitter, charSequence, matcher, 1);
    }

    @Override
    public void accept(Object object, Object object2) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) object2;
        GmsClient client = (ServiceClient) object;
        int version = ServiceConstants.clientVersion;
        PhenotypeCallbackStub callback = new PhenotypeCallbackStub(taskCompletionSource);
        BaseServiceProxy proxy = (ServiceProxy) client.getService();
        // The request is the serialized ProtoMessage. The parcel holds the callback binder first
        // and then the bytes, and the receiving side must read them in that order.
        byte[] bytes = ((ProtoMessage) this.delegate).toByteArray();
        Parcel parcel = proxy.obtainRequestParcel();
        ParcelUtils.writeStrongInterface(parcel, callback);
        parcel.writeByteArray(bytes);
        proxy.transactVoid(parcel, 31);
    }

    public void dispatchEvent(int n, String string2, List list, boolean bl, boolean bl2) {
        MeasurementComponent component = (MeasurementComponent) ((ComponentHolder) this.delegate).component;
        LogChannels channels = component.logger;
        MeasurementComponent.checkInitialized(channels);
        // n is a 1-based level: 1 is verbose, 2 the error family, 4 debug, 5 the warn family, and
        // anything else (including 3) info. Within error or warn, bl picks the service channel,
        // otherwise a false bl2 picks the internal one and a true bl2 the plain one. For example,
        // n=5, bl=false, bl2=true selects channels.warn.
        Logger3 logger3 = n - 1 != 0 ? (n - 1 != 1 ? (n - 1 != 3 ? (n - 1 != 4 ? channels.info : (bl ? channels.warnService : (!bl2 ? channels.warnInternal : channels.warn))) : channels.debug) : (bl ? channels.errorService : (!bl2 ? channels.errorInternal : channels.error))) : channels.verbose;
        // The argument count picks the overload: three args log the message first, two log it
        // last, and one falls through to logOne. Zero or more than three log only the message, so
        // extra arguments are dropped.
        switch (list.size()) {
            default: {
                logger3.log(string2);
                return;
            }
            case 3: {
                logger3.logThree(string2, list.get(0), list.get(1), list.get(2));
                return;
            }
            case 2: {
                logger3.logTwo(list.get(0), list.get(1), string2);
                return;
            }
            case 1: 
        }
        logger3.logOne(list.get(0), string2);
    }

    @Override
    public void onActivityResult(Object object) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
        ActivityResult result = (ActivityResult) object;
        Intent data = result.data;
        int resultCode = result.resultCode;
        Bundle bundle = data == null ? null : data.getExtras();
        // Any resultCode other than -1 (RESULT_OK) adds error-reason extras, creating a bundle if
        // the intent had none.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            int level = BillingHelper.logLevel;
            Log.isLoggable("ProxyBillingActivityV2", 5);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                    "Launch external link flow finished with error resultCode: " + resultCode);
        }
        // The response code comes from the returned intent and is sent through the activity's
        // result receiver when one is set. The activity finishes in every case.
        int responseCode = BillingHelper.resultFromIntent(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = activity.Q;
        if (receiver != null) {
            receiver.send(responseCode, bundle);
        } else {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        if (responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        activity.finish();
    }

    @Override
    public Object get() {
        // Variant 6 wraps the holder's supplier lazily in a Present. Other variants take an
        // executor from the delegate supplier and schedule a no-op TimeoutTask 10,000 ms ahead,
        // returning a future that wraps both.
        switch (this.variant) {
            case 6: {
                SupplierHolder holder = (SupplierHolder) this.delegate;
                LazySupplier lazySupplier = new LazySupplier((ValueSupplier) holder.supplier);
                return new Present(lazySupplier);
            }
            default: {
                ExecutorHolder executorHolder = (ExecutorHolder) ((ValueSupplier) this.delegate).get();
                EmptyTask emptyTask = EmptyTask.INSTANCE;
                TimeoutTask timeoutTask = new TimeoutTask(emptyTask);
                ScheduledFuture future = executorHolder.executor.schedule(timeoutTask, 10000L, TimeUnit.MILLISECONDS);
                return new DelegatingScheduledFuture(timeoutTask, future);
            }
        }
    }

    @Override
    public Object newSecureCipher(String string2) throws GeneralSecurityException {
        // Providers are tried in this order, skipping any not installed, and the first cipher
        // created is returned. If all fail, or none is installed, a GeneralSecurityException is
        // thrown with the first failure as its cause, or a null cause.
        String[] stringArray = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int n = 0; n < 3; ++n) {
            Provider provider = Security.getProvider(stringArray[n]);
            if (provider == null) continue;
            arrayList.add(provider);
        }
        int n = arrayList.size();
        Exception exception = null;
        for (int i = 0; i < n; ++i) {
            Provider provider = (Provider) arrayList.get(i);
            try {
                return ((CipherEngine) this.delegate).create(string2, provider);
            }
            catch (Exception exception2) {
                if (exception != null) continue;
                exception = exception2;
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exception);
    }
}
