/*
 * Implements three unrelated callback interfaces over one untyped target. Each method casts target
 * to the type it expects, so it works only on an adapter built with the matching constructor:
 * logEvent expects an AnalyticsLogger, onResult a ProxyBillingActivityV2, and get an ArrayList.
 * The Context, Matcher, byte-array and SettingsNavigator constructors store other kinds of target.
 * Calling a method on an adapter built for a different role fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

public final class CallbackAdapter implements AnalyticsCallback, ResultCallback, ValueProvider {

    public final Object target;

    public CallbackAdapter() {
        this.target = new ConcurrentHashMap();
    }

    public CallbackAdapter(Context context) {
        new ConcurrentHashMap();
        ColorResolver.checkArgument(context != null, "Context cannot be null");
        // Stores the application context rather than the passed one, so holding the adapter does
        // not keep an Activity alive.
        this.target = context.getApplicationContext();
    }

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // unnamed.AnalyticsCallback
    public void logEvent(String origin, String eventName, Bundle bundle) {
        // Only a null or empty origin is forwarded, and then under origin "auto" with event name
        // "_err", which replaces the given eventName; any other origin only produces a warning.
        boolean empty = TextUtils.isEmpty(origin);
        AnalyticsLogger logger = (AnalyticsLogger) this.target;
        if (empty) {
            logger.logEvent("auto", "_err", bundle);
        } else {
            CoroutineErrors.warn("Unexpected call on client side");
        }
    }

    /**
     * The stub argument is not kept; only the bytes become the target.
     */
    public CallbackAdapter(PhenotypeCallbackStub phenotypeCallbackStub, byte[] bytes) {
        this.target = bytes;
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.intent;
        // The response code is parsed from the returned intent by IntentCodes, with the activity's
        // name as the tag.
        int responseCode = IntentCodes.parseCode(intent, "ProxyBillingActivityV2").code;
        ResultReceiver resultReceiver = proxyBillingActivityV2.S;
        // If a receiver is set, it gets the code and the intent's extras, or null extras when no
        // intent came back.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // -1 is Activity.RESULT_OK, and 0 is the billing library's OK response code.
        if (activityResult.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        // The proxy activity finishes in every case, after the receiver has been notified.
        proxyBillingActivityV2.finish();
    }

    @Override // unnamed.ValueProvider
    public Object get() {
        Object obj = Defaults.sentinel;
        // Each call wraps the stored list in a new ListHolder.
        return new ListHolder((ArrayList) this.target);
    }

    public CallbackAdapter(Matcher matcher) {
        matcher.getClass();
        this.target = matcher;
    }

    public CallbackAdapter(SettingsNavigator directionNavigator) {
        // Builds a provider graph around a single EditTextWatcher. A SessionTimer provider feeds a
        // ProviderBuilder, that result is combined with a ReaderCallback provider, and the
        // combination is wrapped once more. Each stage passes through Providers.provide before it
        // is used.
        EditTextWatcher watcher = new EditTextWatcher(directionNavigator, 29);
        Provider origin = Providers.provide(new SessionTimer(watcher, 13));
        ProviderBuilder providerBuilder = new ProviderBuilder();
        providerBuilder.lock = watcher;
        providerBuilder.provider = origin;
        Provider builtProvider = Providers.provide(providerBuilder);
        Provider provider = Providers.provide(new ReaderCallback(watcher, 28));
        Provider combinedProvider = Providers.provide(new ProviderCombiner(builtProvider, provider, watcher, 28));
        this.target = Providers.provide(new ProviderWrapper(combinedProvider, 7));
    }
}
