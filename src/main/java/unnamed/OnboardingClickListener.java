/*
 * Handles clicks on onboarding pages, choosing by the action byte given at construction: 0 asks
 * for the Bluetooth scan permission, 1 asks for location permission, and any other value closes
 * the onboarding screen. Each branch first resolves the host's component and does nothing unless
 * that component is an OnboardingActivity.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

public final class OnboardingClickListener implements View.OnClickListener {
    /**
     * The action is set once per listener, and values other than 0 and 1 all fall to the closing
     * branch.
     */
    public final byte action;
    public final OnboardingPage host;

    public OnboardingClickListener(OnboardingPage page, byte b) {
        this.action = b;
        this.host = page;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        OnboardingActivity onboardingActivity = null;
        HostRef hostRef = this.host;
        switch (b) {
            case 0:
                ComponentRef componentRef = hostRef.getComponent();
                OnboardingActivity onboardingActivity2 = componentRef instanceof OnboardingActivity ? (OnboardingActivity) componentRef : null;
                // The scan permission is requested only on SDK 31 or newer; older versions do
                // nothing here.
                if (onboardingActivity2 != null && Build.VERSION.SDK_INT >= 31) {
                    onboardingActivity2.permissionRequest.launch(Permission.BLUETOOTH_SCAN, null);
                    return;
                }
                return;
            case 1:
                ComponentRef componentRef2 = hostRef.getComponent();
                OnboardingActivity onboardingActivity3 = componentRef2 instanceof OnboardingActivity ? (OnboardingActivity) componentRef2 : null;
                // Location is requested only when ViewBinder reports that the permission is
                // needed.
                if (onboardingActivity3 != null && ViewBinder.needsLocationPermission()) {
                    onboardingActivity3.locationRequest.launch(Permission.LOCATION, null);
                    return;
                }
                return;
            default:
                ComponentRef componentRef3 = hostRef.getComponent();
                if (componentRef3 instanceof OnboardingActivity) {
                    onboardingActivity = (OnboardingActivity) componentRef3;
                }
                if (onboardingActivity != null) {
                    Navigator.finish(onboardingActivity);
                    return;
                }
                return;
        }
    }
}
