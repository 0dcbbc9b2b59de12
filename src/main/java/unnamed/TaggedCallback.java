/*
 * Routes one result to a target chosen by kind. Kind 0 completes a ComponentDependencies, using
 * OperationResult(-3) when the result is null. Kind 1 takes the list of callbacks pending under
 * the target string and passes the result to each. Kind 2 reports a product details response with
 * empty lists, and any other kind forwards the status to a VolumeChangeCallback.
 */
package unnamed;

import java.util.ArrayList;

public final class TaggedCallback implements ResultCallback3 {

    public final Object target;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OperationResult result =
                        obj != null ? (OperationResult) obj : new OperationResult(-3);

                ((ComponentDependencies) this.target).complete(result);
                break;
            case 1:
                OperationResult result2 = (OperationResult) obj;
                Object lock = PendingCallbacks.lock;
                ArrayList callbacks;
                // The list is removed while the lock is held so it can be delivered only once, and
                // the callbacks then run after the lock is released.
                synchronized (lock) {
                    CallbackMap pending = PendingCallbacks.callbacksByKey;
                    String str = (String) this.target;
                    callbacks =
                            (ArrayList) pending.get(str);
                    if (callbacks == null) {
                        // With no pending list for this key the result is dropped silently.
                        return;
                    }
                    pending.remove(str);
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    ((ResultCallback3) callbacks.get(i)).accept(result2);
                }
                break;
            case 2:
                ((PurchaseBillingManager) this.target).onProductDetailsResponse((ResponseStatus) obj, new ProductDetailsResult(1, new ArrayList(), new ArrayList()));
                break;
            default:
                ((VolumeChangeCallback) this.target).onResult((ResponseStatus) obj);
                break;
        }
    }

    /**
     * The target's type must match kind, or accept throws ClassCastException.
     */
    public TaggedCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
