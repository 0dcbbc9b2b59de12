/*
 * Serves as one callback for three activity results, chosen by kind. Kinds 0 and 1 forward a
 * permission map to the shared activity under request codes 100 and 109, and any other kind
 * handles a companion-device association result. On acceptance it sets codec support to false if
 * still unset, asks the codec repository to re-read status, bonds the returned Bluetooth device
 * and toasts the outcome. As an insets listener it pads a view and the activity's bottom bar with
 * system-bar insets.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociatedDevice;
import android.companion.AssociationInfo;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.IntentCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.util.Map;

public final class AssociationCallback implements ActivityResultCallback, OnApplyWindowInsetsListener {

  public final SharedActivity activity;

  public AssociationCallback(SharedActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }
  public final int kind;

  @Override
  public final void onActivityResult(Object obj) {
    switch (kind) {
      case 0: {
        Map permissions = (Map) obj;
        // getClass() here and below acts as a null check, throwing NullPointerException on a null
        // value.
        permissions.getClass();
        this.activity.onPermissionsResult(100, permissions);
      }
      break;
      case 1: {
        Map permissions = (Map) obj;
        permissions.getClass();
        this.activity.onPermissionsResult(109, permissions);
      }
      break;
      default: {
        ActivityResult result = (ActivityResult) obj;
        result.getClass();
        // Cleared before the result code is checked, so it is reset even when the user dismisses
        // the dialog.
        activity.unusedFlag = false;

        int resultCode = result.getResultCode();
        if (resultCode != Activity.RESULT_OK) {
          AppLogs.INSTANCE.setTag("BT/Bond");
          AppLogs.INSTANCE.info("Association dismissed by user (code=%d)", resultCode);
          return;
        }

        SharedActivity activity = this.activity;
        CoroutineLauncher.launch(LifecycleScopes.get(activity), null, null, new ActivityStateSync(activity, 0), 3);

        BluetoothCodecRepository repo = activity.getViewModel().controller;

        repo.getClass();
        AppLogs.INSTANCE.setTag("BT/Bond");
        AppLogs.INSTANCE.debug("Association accepted; re-reading codec");

        // Sets false only if no value was recorded yet, so an earlier answer is kept.
        repo.codecUnsupported.compareAndSet(null, Boolean.FALSE);
        repo.requestCodecStatus();
        repo.launchSync();

        int i = Build.VERSION.SDK_INT;
        Intent data = result.getData();
        AssociatedDevice associatedDevice;
        BluetoothDevice bondDevice;
        if (data == null) {
          bondDevice = null;
        } else if (Build.VERSION.SDK_INT >= 34) {
          // On API 34 and up the device comes from the AssociationInfo extra first; the plain
          // device extra is the fallback when that info, its associated device or its Bluetooth
          // device is null.
          AssociationInfo associationInfo = (AssociationInfo) IntentCompat.getParcelableExtra(data, "android.companion.extra.ASSOCIATION", AssociationInfo.class);
          if (associationInfo == null) {
            bondDevice = (BluetoothDevice) IntentCompat.getParcelableExtra(data, "android.companion.extra.DEVICE", BluetoothDevice.class);
          } else if ((associatedDevice = associationInfo.getAssociatedDevice()) == null || (bondDevice = associatedDevice.getBluetoothDevice()) == null) {
            bondDevice = (BluetoothDevice) IntentCompat.getParcelableExtra(data, "android.companion.extra.DEVICE", BluetoothDevice.class);
          }
        } else {
          bondDevice = (BluetoothDevice) IntentCompat.getParcelableExtra(data, "android.companion.extra.DEVICE", BluetoothDevice.class);
        }
        // Reached both when the result carried no data and when no extra held a device; the toast
        // then reports pairing without a device name.
        if (bondDevice == null) {
          AppLogs.INSTANCE.setTag("BT/Bond");
          AppLogs.INSTANCE.warn("Association succeeded but no device in result");

          String string = activity.getString(R.string.toast_pairing_done);
          string.getClass();
          activity.showToast(string);
        } else {
          AssociationHelper.bondDevice(bondDevice);
          if (i >= 33) {
            AssociationHelper.register();
          }
          String deviceName = bondDevice.getName();
          // A device may report no name, so a generic string fills the toast placeholder.
          if (deviceName == null) {
            deviceName = activity.getString(R.string.bond_your_device);
            deviceName.getClass();
          }
          String string = activity.getString(R.string.toast_change_codec_now, deviceName);
          string.getClass();
          activity.showToast(string);
        }
      }
      break;
    }
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    view.getClass();
    // Left, top and right take the system-bar insets while the view keeps its own bottom padding;
    // the bottom inset goes to the bottom bar instead.
    Insets systemBars = windowInsets.getInsets(647);
    systemBars.getClass();
    view.setPadding(systemBars.left, systemBars.top, systemBars.right, view.getPaddingBottom());
    LinearLayout bottomBar = (LinearLayout) activity.getBinding().bottomBarContainer;
    bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), systemBars.bottom);
    // Insets are returned unconsumed, so child views still receive them.
    return windowInsets;
  }
}
