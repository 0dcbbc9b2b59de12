/*
 * Decides whether a requested on/off state may be applied, based on premium status and a
 * permission chosen by kind. Turning off (false) always returns true. Turning on returns true only
 * when the user is premium and holds the permission: usage stats for kind 1, dump for kind 9 and
 * any other value, Bluetooth for kinds 0 and 2 to 8. Dialogs, a toast or a permission request are
 * shown along the way for whatever is missing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

public final class PermissionCheckAction implements ConfigFunction {
	/**
	 * Selects the branch in invoke; any value other than 0 to 9 falls to the default
	 * dump-permission branch.
	 */
	public final byte kind;

	public final FragmentActivity host;
	/**
	 * Fixed when the object is built, so invoke always uses the premium status from construction
	 * time.
	 */
	public final boolean premium;
	/**
	 * Shows the premium dialog and the usage-stats and dump permission dialogs.
	 */
	public final DialogPresenter tracker;

	public PermissionCheckAction(FragmentActivity host, boolean premium, DialogPresenter tracker, byte kind) {
		this.kind = kind;
		this.host = host;
		this.premium = premium;
		this.tracker = tracker;
	}

	@Override
	public final Object invoke(Object value) {
		byte kind = this.kind;
		DialogType dumpPermission = DialogType.DUMP_PERMISSION;
		DialogType getPremium = DialogType.GET_PREMIUM;

		Context host = this.host;
		DialogPresenter tracker = this.tracker;
		boolean premium = this.premium;

		// Unboxing fails with an exception when value is null or not a Boolean.
		boolean requested = (Boolean) value;
		boolean result;
		switch (kind) {
			case 0:
				// Only turning on needs checks; turning off takes the else branch and returns
				// true.
				if (requested) {
					// The permission is read once here, and that value drives both the request
					// below and the result.
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					// Without premium the premium dialog appears, yet the Bluetooth check and
					// request still run, so a non-premium user lacking permission sees both.
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						// Only a SharedActivity host can request the permission; any other
						// FragmentActivity gets just the toast.
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					// Example: premium true and permission missing shows the toast, requests the
					// permission and returns false; premium false and permission granted also
					// returns false.
					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 1:
				if (requested) {
					// Here the permission dialog appears only for premium users, so at most one
					// dialog is shown.
					if (!premium) {
						tracker.showDialogFor(getPremium);
					}
					else if (!ObjectsUtil.hasUsageStatsPermission(host)) {
						tracker.showDialogFor(DialogType.USAGE_STATS_PERMISSION);
					}

					// The permission is queried again after the dialog call rather than reusing an
					// earlier value.
					result = premium && ObjectsUtil.hasUsageStatsPermission(host);
				}
				else {
					result = true;
				}
				break;

			// Kinds 2 to 6 repeat kind 0 step for step.
			case 2:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 3:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 4:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 5:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 6:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Toast.makeText(host, host.getString(R.string.toast_bluetooth_permission_required), Toast.LENGTH_SHORT).show();
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			// Kinds 7 and 8 match kind 0 but request the permission without showing the toast
			// first.
			case 7:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			case 8:
				if (requested) {
					boolean hasBluetoothPermission = CommonUtils.hasBluetoothPermission(host);
					if (!premium) tracker.showDialogFor(getPremium);

					if (!hasBluetoothPermission) {
						Object candidate;
						if (host instanceof SharedActivity) {
							candidate = (SharedActivity) host;
						}
						else {
							candidate = null;
						}

						SharedActivity activity = (SharedActivity) candidate;
						if (activity != null) {
							activity.requestBluetoothPermission();
						}
					}

					result = premium && hasBluetoothPermission;
				}
				else {
					result = true;
				}
				break;

			// Kind 9 mirrors kind 1, checking the dump permission in place of usage stats.
			case 9:
				if (requested) {
					if (!premium) {
						tracker.showDialogFor(getPremium);
					}
					else if (!CommonUtils.hasDumpPermission(host)) {
						tracker.showDialogFor(dumpPermission);
					}

					result = premium && CommonUtils.hasDumpPermission(host);
				}
				else {
					result = true;
				}
				break;

			// Any unlisted kind behaves exactly like kind 9.
			default:
				if (requested) {
					if (!premium) {
						tracker.showDialogFor(getPremium);
					}
					else if (!CommonUtils.hasDumpPermission(host)) {
						tracker.showDialogFor(dumpPermission);
					}

					result = premium && CommonUtils.hasDumpPermission(host);
				}
				else {
					result = true;
				}
				break;
		}

		return result;
	}

	/**
	 * Sets the same four fields as the first constructor, with the parameters in a different
	 * order.
	 */
	public PermissionCheckAction(boolean premium, DialogPresenter tracker, FragmentActivity host, byte kind) {
		this.kind = kind;
		this.premium = premium;
		this.tracker = tracker;
		this.host = host;
	}
}
