package unnamed;

import android.content.Context;

import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment;

/**
 * The settings list's click callback (kind 2: SettingsFragment's rows). A switch row flips its
 * setting (BaseApplication applies theme and language changes as they are stored; the two service
 * switches, premium only, start or stop their service, as SharedActivity does at start); a row with a dialog
 * opens it through the screen's DialogPresenter, a tool row its screen of the navigation graph;
 * the others run their SettingsAction.
 */
public final class PreferenceCallback {
    public final SettingsFragment fragment;
    public final byte kind;
    private DialogPresenter dialogs;

    public PreferenceCallback(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public final void onItemClick(ListItem item) {
        if (item.toggle != null && item.guard != null) {
            // A gated switch (premium and a permission): stored and acted on only when the gate passes.
            boolean requested = !item.toggle.getValue();
            if ((Boolean) item.guard.invoke(requested)) {
                item.toggle.setValue(requested);
                item.onChange.invoke(requested);
            }
            return;
        }
        if (item.toggle != null) {
            boolean on = !item.toggle.getValue();
            Context context = this.fragment.requireContext();
            Class service = "background_service".equals(item.key) ? AutoSwitchService.class
                    : "battery_service".equals(item.key) ? BatteryService.class : null;
            if (service != null && on && !AppPreferences.premium.getValue()) {
                // The services are premium (PermissionCheckAction's gate): turning one on
                // unpaid offers premium and leaves the switch off; turning off always passes.
                presenter().showDialogFor(DialogType.GET_PREMIUM);
                return;
            }
            item.toggle.setValue(on);
            if (service != null && on && !Permission.hasConnectPermissions(context)
                    && this.fragment.requireActivity() instanceof SharedActivity) {
                // Without the notification permission SharedActivity asks for it (request 109)
                // and starts the waiting service once it is granted.
                this.fragment.getViewModel().pendingServiceTag =
                        (service == AutoSwitchService.class ? AutoSwitchService.TAG : BatteryService.TAG).hashCode();
                ((SharedActivity) this.fragment.requireActivity()).singlePermissionLauncher.launch(Permission.SDK_33_PERMISSION);
            } else if (service != null && on) {
                AppServices.startForegroundServiceSafely(context, service);
            } else if (service != null) {
                AppServices.stopServiceIfRunning(context, service);
            }
            return;
        }
        DialogType dialog = dialogOf(item.key);
        if (dialog != null) {
            presenter().showDialogFor(dialog);
            return;
        }
        int destination = destinationOf(item.key);
        if (destination == R.id.hci_visualizer_fragment && !BaseQuery.hasDumpPermission(this.fragment.requireContext())) {
            // The HCI log is read from the system's Bluetooth dump: without DUMP the sheet tells
            // how to grant it over adb.
            presenter().showDialogFor(DialogType.DUMP_PERMISSION);
            return;
        }
        if (destination != 0) {
            NavHostFragment.findNavController(this.fragment).navigate(destination);
            return;
        }
        int action = actionOf(item.key);
        if (action >= 0) {
            new SettingsAction(this.fragment.requireActivity(), action).invoke();
        }
    }

    private DialogPresenter presenter() {
        if (this.dialogs == null) {
            this.dialogs = new DialogPresenter(this.fragment.requireActivity(), this.fragment.getViewModel());
        }
        return this.dialogs;
    }

    /** The dialog a row opens, or null for a row without one. */
    public static DialogType dialogOf(String key) {
        switch (key) {
            case "execution_delay":
                return DialogType.DELAY_CHANGE;
            case "intermediate_delay":
                return DialogType.INTERMEDIATE_DELAY_CHANGE;
            case "codec_cooldown":
                return DialogType.CODEC_COOLDOWN_CHANGE;
            case "apps_execution_delay":
                return DialogType.APPS_DELAY_CHANGE;
            case "apps_fallback":
                return DialogType.APPS_FALLBACK_PROFILE_SELECT;
            case "volume_control":
                return DialogType.VOLUME_CONTROL;
            case "profiles":
                return DialogType.PROFILE_CONTROL;
            case "automation_apps_setup":
                return DialogType.AUTOMATION_APPS;
            case "language":
                return DialogType.DEFAULT_LANGUAGE;
            case "backup":
                return DialogType.BACKUP;
            case "reset":
                return DialogType.RESET_CONFIRMATION;
            case "help_centre":
                return DialogType.HELP_CENTRE;
            case "translation":
                return DialogType.HELP_TRANSLATE;
            default:
                return null;
        }
    }

    /** The navigation graph's screen a tool row opens, or 0. */
    public static int destinationOf(String key) {
        switch (key) {
            case "apps":
                return R.id.apps_fragment;
            case "find_headphones":
                return R.id.find_headphones_fragment;
            case "hci_visualizer":
                return R.id.hci_visualizer_fragment;
            default:
                return 0;
        }
    }

    /** The SettingsAction that runs for a row's key, or -1 for a row without one. */
    public static int actionOf(String key) {
        switch (key) {
            case "restore_purchase":
                return 0;
            case "notification_settings":
                return 2;
            case "pin_profiles_widget":
                return 3;
            case "pin_equalizer_widget":
                return 4;
            case "color_theme":
                return 5;
            case "codec_info":
                return 6;
            case "rate":
                return 7;
            case "share_app":
                return 8;
            case "feedback":
                return 9;
            case "share_logs":
                return 10;
            default:
                return -1;
        }
    }
}
