/*
 * Lets one class carry several different callbacks of a SharedActivity, chosen by a selector fixed
 * at construction. Each invoke call casts its argument to the type that branch expects: a
 * connection status, a Boolean for visibility or a permission grant, or Resources. The action
 * branches update the activity's view model state or start work and return Unit. The two Resources
 * branches report whether the theme background is dark.
 */
package unnamed;

import kotlin.Unit;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.graphics.ColorUtils;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

public final class SharedActivityCallback implements ConfigFunction {
    public final SharedActivity activity;
    // Chooses which of the activity's callbacks this instance runs.
    public final byte selector;

    public SharedActivityCallback(SharedActivity sharedActivity, byte selector) {
        this.selector = selector;
        this.activity = sharedActivity;
    }

    @Override // unnamed.ConfigFunction
    public final Object invoke(Object obj) {
        boolean z = false;
        boolean z2 = true;
        SharedActivity sharedActivity = this.activity;
        switch (this.selector) {
            case 0:
                // Services are started here only when the preference asks for them to run solely
                // while devices are connected and the new status is CONNECTED_DEVICES.
                ConnectionStatus newState = (ConnectionStatus) obj;
                int i2 = SharedActivity.defaultIndex;
                newState.getClass();
                if (newState == ConnectionStatus.CONNECTED_DEVICES && AppPreferences.runServicesOnlyWhenConnected.getValue()) {
                    CoroutineRunner.launch(LifecycleScopes.getLifecycleScope(sharedActivity), null, null, new ActivityUpdateCoroutine(sharedActivity, (byte) 2), 3);
                }
                return Unit.INSTANCE;
            case 1:
                boolean isVisible = ((Boolean) obj).booleanValue();
                int i3 = SharedActivity.defaultIndex;
                if (isVisible) {
                    BluetoothViewModel viewModel = sharedActivity.getViewModel();
                    Throwable error = null;
                    // A failure to register is caught and logged under the "BT/Repo" tag so it
                    // does not escape the callback.
                    try {
                        viewModel.state.register();
                    } catch (Throwable th) {
                        error = th;
                    }
                    if (error != null) {
                        ForwardingLogTree forwardingLogTree = LogFactory.INSTANCE;
                        forwardingLogTree.setTag("BT/Repo");
                        forwardingLogTree.error(error, "register() from ViewModel failed");
                    }
                } else {
                    // When not visible, the connection state is set to NO_PERMISSION.
                    BluetoothState bluetoothState2 = sharedActivity.getViewModel().state;
                    bluetoothState2.permissionState.updateState(null, ConnectionStatus.NO_PERMISSION);
                }
                return Unit.INSTANCE;
            case 2:
                boolean isGranted = ((Boolean) obj).booleanValue();
                int i4 = SharedActivity.defaultIndex;
                if (isGranted) {
                    // The extra permission request runs only on API 33 or later; the pending
                    // permission flag is then cleared whatever the API level.
                    if (Build.VERSION.SDK_INT >= 33) {
                        sharedActivity.singlePermissionLauncher.launch(Permission.SDK_33_PERMISSION);
                    }
                    MutableState mutableState = sharedActivity.getViewModel().permissionState;
                    Boolean bool = Boolean.FALSE;
                    mutableState.updateState(null, bool);
                }
                return Unit.INSTANCE;
            case 3:
                Resources resource = (Resources) obj;
                int i5 = SharedActivity.defaultIndex;
                resource.getClass();
                // Both theme branches return true when the appBackground color's luminance is
                // below 0.5: luminance 0.2 gives true, 0.8 gives false.
                if (!(ColorUtils.calculateLuminance(ContextUtils.resolveColor(sharedActivity, AttributeResolver.resolve(R.attr.appBackground, sharedActivity, "AppTheme"))) < 0.5d)) {
                    z2 = false;
                }
                return Boolean.valueOf(z2);
            case 4:
                Resources resource2 = (Resources) obj;
                int i6 = SharedActivity.defaultIndex;
                resource2.getClass();
                if (ColorUtils.calculateLuminance(ContextUtils.resolveColor(sharedActivity, AttributeResolver.resolve(R.attr.appBackground, sharedActivity, "AppTheme"))) < 0.5d) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 5:
                boolean isGranted2 = ((Boolean) obj).booleanValue();
                if (isGranted2) {
                    // unusedFlag blocks a second association while one is in progress, and the
                    // callback given to associate clears it again.
                    if (!sharedActivity.unusedFlag) {
                        sharedActivity.unusedFlag = true;
                        if (!((Boolean) sharedActivity.getViewModel().state.pairedState.getValue()).booleanValue()) {
                            String str2 = sharedActivity.getString(R.string.snackbar_pair_device);
                            str2.getClass();
                            sharedActivity.showToast(str2);
                        }
                        // If association is not actually requested, the flag is reset at once so a
                        // later grant can try again.
                        AssociationResult associate = AssociationHelper.associate(
                                sharedActivity.getViewModel().state.getRequest(),
                                () -> sharedActivity.unusedFlag = false,
                                sharedActivity.activityLauncher::launch);
                        if (associate != AssociationResult.ASSOCIATION_REQUESTED) {
                            sharedActivity.unusedFlag = false;
                        }
                    }
                } else {
                    int i7 = SharedActivity.defaultIndex;
                }
                // The request flag is cleared only after a grant, whether or not association
                // started.
                if (isGranted2) {
                    MutableState mutableState2 = sharedActivity.getViewModel().state.requestState;
                    Boolean bool2 = Boolean.FALSE;
                    mutableState2.updateState(null, bool2);
                }
                return Unit.INSTANCE;
            // Every selector other than 0 to 5 refreshes the banner, and its argument must still
            // be a Boolean.
            default:
                ((Boolean) obj).getClass();
                int i8 = SharedActivity.defaultIndex;
                sharedActivity.updateBannerVisibility();
                return Unit.INSTANCE;
        }
    }
}
