/*
 * Reacts to CompanionDeviceManager association results using the pending request stored in
 * AssociationHelper.instance. When an association is pending, it launches the system dialog
 * through that request's launch consumer. If the launch throws, it logs the error, clears the
 * pending request and runs its onEnd action. On failure it logs the reason, clears the request and
 * runs onEnd.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.companion.CompanionDeviceManager;
import android.content.ActivityNotFoundException;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;


public final class CompanionAssociationCallback extends CompanionDeviceManager.Callback {
    @Override
    public final void onAssociationPending(IntentSender intentSender) {
        // getClass throws NullPointerException at once if the intent sender is null.
        intentSender.getClass();
        AssociationHelper.Pending componentDependencies = AssociationHelper.instance;
        // With no pending request the intent sender is dropped and nothing is launched.
        if (componentDependencies != null) {
            Runnable clickAction = componentDependencies.onEnd;
            ForwardingLogger forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("BT/Bond");
            forwardingLogger.info("Association pending; launching system dialog");
            try {
                componentDependencies.launch.accept(new IntentSenderRequest.Builder(intentSender).build());
                // On a successful launch the pending request stays stored and onEnd is not run
                // here.
                return;
            } catch (ActivityNotFoundException e) {
                ForwardingLogger forwardingLogger2 = AppLogs.logger;
                forwardingLogger2.setTag("BT/Bond");
                forwardingLogger2.warn(e, "CompanionDeviceManager activity missing");
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(AppContextHolder.context, "You don't have CompanionDeviceManager installed; either install it or use an Android OS that does.", 0).show();
            } catch (Exception e2) {
                ForwardingLogger forwardingLogger3 = AppLogs.logger;
                forwardingLogger3.setTag("BT/Bond");
                forwardingLogger3.error(e2, "Unexpected error launching association");
            }
            // Cleared before onEnd runs, so a new request that onEnd stores is not wiped out
            // afterward.
            AssociationHelper.instance = null;
            if (clickAction != null) {
                clickAction.run();
            }
        }
    }

    @Override
    public final void onFailure(CharSequence charSequence) {
        ForwardingLogger forwardingLogger = AppLogs.logger;
        forwardingLogger.setTag("BT/Bond");
        forwardingLogger.info("Association failed: %s", charSequence);
        // Read and cleared before the null check, so instance is null after every onFailure call.
        AssociationHelper.Pending componentDependencies = AssociationHelper.instance;
        AssociationHelper.instance = null;
        if (componentDependencies != null) {
            Runnable clickAction = componentDependencies.onEnd;
            if (clickAction != null) {
                clickAction.run();
            }
        }
    }
}
