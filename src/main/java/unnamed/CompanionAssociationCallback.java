package unnamed;

import kotlin.jvm.functions.Function1;
import android.companion.CompanionDeviceManager;
import android.content.ActivityNotFoundException;
import android.content.IntentSender;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;

public final class CompanionAssociationCallback extends CompanionDeviceManager.Callback {
    @Override
    public final void onAssociationPending(IntentSender intentSender) {
        intentSender.getClass();
        ComponentDependencies componentDependencies = CompanionPairing.pending;
        if (componentDependencies != null) {
            ClickAction clickAction = (ClickAction) componentDependencies.secondary;
            ForwardingLogger forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("BT/Bond");
            forwardingLogger.info("Association pending; launching system dialog");
            try {
                ((Function1) componentDependencies.primary).invoke(new SenderRequest(intentSender, null, 0, 0));
                return;
            } catch (ActivityNotFoundException e) {
                ForwardingLogger forwardingLogger2 = AppLogs.logger;
                forwardingLogger2.setTag("BT/Bond");
                forwardingLogger2.warn(e, "CompanionDeviceManager activity missing");
                BaseApplication app = BaseApplication.instance;
                Toast.makeText(CommonUtils.getAppContextOrThrow(), "You don't have CompanionDeviceManager installed; either install it or use an Android OS that does.", 0).show();
            } catch (Exception e2) {
                ForwardingLogger forwardingLogger3 = AppLogs.logger;
                forwardingLogger3.setTag("BT/Bond");
                forwardingLogger3.error(e2, "Unexpected error launching association");
            }
            CompanionPairing.pending = null;
            if (clickAction != null) {
                clickAction.invoke();
            }
        }
    }

    @Override
    public final void onFailure(CharSequence charSequence) {
        ForwardingLogger forwardingLogger = AppLogs.logger;
        forwardingLogger.setTag("BT/Bond");
        forwardingLogger.logf("Association failed: %s", charSequence);
        ComponentDependencies componentDependencies = CompanionPairing.pending;
        CompanionPairing.pending = null;
        if (componentDependencies != null) {
            ClickAction clickAction = (ClickAction) componentDependencies.secondary;
            if (clickAction != null) {
                clickAction.invoke();
            }
        }
    }
}
