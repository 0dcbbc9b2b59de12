/*
 * Runs setup for an activity when its context becomes available, with kind choosing what to do and
 * the owner cast to the matching activity class. Kind 0 wires up the AppCompat delegate and
 * restores its saved state. Kind 1 and any other kind fill billing fields from the activity's
 * generated component, guarded by a flag so this happens once.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

public final class ContextAwareCallback implements OnContextAvailableListener {

    public final int kind;
    public final ComponentActivity owner;

    public ContextAwareCallback(ComponentActivity baseComponentActivity,
                                int kind) {
        this.kind = kind;
        this.owner = baseComponentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int kind = this.kind;
        ComponentActivity baseComponentActivity = this.owner;
        switch (kind) {
            case 0:
                // The owner must be an AppCompatActivity for this cast; the view factory is
                // installed before the delegate's onCreate runs.
                AppCompatDelegate delegate = ((AppCompatActivity) baseComponentActivity).getDelegate();
                delegate.installViewFactory();
                // Runs with what was saved under the "androidx:appcompat" key of the saved-state
                // registry.
                delegate.onCreate(baseComponentActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
            case 1:
                OnboardingActivity onboardingActivity = (OnboardingActivity) baseComponentActivity;
                // The injected flag makes injection happen once per activity instance, so later
                // callbacks leave the fields as first set.
                if (!onboardingActivity.injected) {
                    onboardingActivity.injected = true;
                    AppComponent serviceModule = (AppComponent) onboardingActivity.generatedComponent();
                    onboardingActivity.billingHelper = (PurchaseBillingManager) serviceModule.billingManagerProvider.get();
                    onboardingActivity.dependency = (CacheHandler) serviceModule.billingHolderProvider.get();
                    return;
                }
                return;
            default:
                SharedActivity sharedActivity = (SharedActivity) baseComponentActivity;
                // The same once-only guard for SharedActivity, which receives only billingHelper.
                if (!sharedActivity.handled) {
                    sharedActivity.handled = true;
                    sharedActivity.billingHelper = (PurchaseBillingManager) ((AppComponent) sharedActivity.generatedComponent()).billingManagerProvider.get();
                    return;
                }
                return;
        }
    }
}
