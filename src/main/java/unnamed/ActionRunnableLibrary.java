/*
 * Runs one of three deferred callbacks, chosen by kind: relaying a stream message to its handler,
 * delivering a parsed activity result through a result registry, or turning a failed IntentSender
 * launch into a result intent. Each kind reads target, index and payload as different types.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;



/**
 * ActionRunnable's kinds 0 to 2, moved here verbatim: library internals (a grpc stream's message
 * delivery, androidx.activity's result registry) the app's build inlined; nothing in the app creates them.
 */
final class ActionRunnableLibrary implements Runnable {
    /**
     * Selects the branch in run. With any value other than 0, 1 and 2, run returns without effect.
     */
    public final byte kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public ActionRunnableLibrary(byte kind, int index, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int index = this.index;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            // The stream is logged by identity hash before routing. Index 1 goes to onFirst and
            // any other index goes to onNext.
            case 0: {
                Object[] args = new Object[3];
                UpdateDataBuilder builder = (UpdateDataBuilder) target;
                AbstractMessage message = (AbstractMessage) payload;
                StreamHandler stream = (StreamHandler) builder.stream;
                String simpleName = stream.getClass().getSimpleName();
                args[0] = System.identityHashCode(stream);
                args[1] = index;
                args[2] = message;
                ParcelWriter.log(1, simpleName, "(%x) Stream received (%s): %s", args);
                if (index == 1) {
                    stream.onFirst(message);
                } else {
                    stream.onNext(message);
                }
                return;
            }
            // Index is the request code, and a code with no registered key drops the result. A key
            // without a live callback parks the result in parsedPendingResults and drops any raw
            // bundle. Otherwise the result is delivered only if the key was still in launchedKeys,
            // so each launch gets at most one delivery.
            case 1: {
                ResultRegistry registry = (ResultRegistry) target;
                Object result = ((SyncResult) payload).value;
                String key = (String) registry.requestCodeToKey.get(index);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry) registry.keyToCallback.get(key);
                    if ((entry != null ? entry.callback : null) == null) {
                        registry.pendingResultBundles.remove(key);
                        registry.parsedPendingResults.put(key, result);
                    } else {
                        ResultCallback callback = entry.callback;
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result);
                        }
                    }
                }
                return;
            }
            case 2: {
                ResultRegistry registry = (ResultRegistry) target;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) payload;
                // The failure comes back as an ordinary result with code 0, with the exception
                // carried under the send-intent-exception extra.
                registry.dispatchResult(index, 0,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                return;
            }
        }
    }
}
