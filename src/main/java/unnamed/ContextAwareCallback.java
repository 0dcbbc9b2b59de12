package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

/**
 * Runs once the activity's context is available. kind picks the work.
 */
public final class ContextAwareCallback implements ContextCallback {

    public final int kind;
    public final BaseComponentActivity owner;

    public ContextAwareCallback(BaseComponentActivity baseComponentActivity,
                                int kind) {
        this.kind = kind;
        this.owner = baseComponentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int kind = this.kind;
        BaseComponentActivity baseComponentActivity = this.owner;
        switch (kind) {
            case 0:
                AppDelegate delegate = baseComponentActivity.getDelegate();
                AppDelegateImpl appDelegateImpl = (AppDelegateImpl) delegate;
                LayoutInflater from = LayoutInflater.from(appDelegateImpl.context);
                // The delegate is installed as inflater factory only when none is set, because
                // LayoutInflater throws if a factory is set twice.
                if (from.getFactory() == null) {
                    from.setFactory2(appDelegateImpl);
                } else {
                    from.getFactory2();
                }
                ((StateRegistry) baseComponentActivity.savedStateOwner.registry).register("androidx:appcompat");
                // Runs after the "androidx:appcompat" key is registered in the saved-state
                // registry.
                delegate.prepare();
                return;
            case 1:
                OnboardingActivity onboardingActivity = (OnboardingActivity) baseComponentActivity;
                // The injected flag makes field injection run only once, even if this callback
                // fires again.
                if (!onboardingActivity.injected) {
                    onboardingActivity.injected = true;
                    ServiceModule serviceModule = ((ActivityComponentInterface) onboardingActivity.generatedComponent()).serviceModule;
                    onboardingActivity.billingHelper = (PurchaseBillingManager) serviceModule.billingManagerProvider.get();
                    onboardingActivity.billingHolder = (CacheHandler) serviceModule.billingHolderProvider.get();
                    return;
                }
                return;
            default:
                SharedActivity sharedActivity = (SharedActivity) baseComponentActivity;
                // The flag limits the billing helper lookup to the first call.
                if (!sharedActivity.initialFlag) {
                    sharedActivity.initialFlag = true;
                    sharedActivity.billingHelper = (PurchaseBillingManager) ((ActivityComponentInterface) sharedActivity.generatedComponent()).serviceModule.billingManagerProvider.get();
                    return;
                }
                return;
        }
    }
}
