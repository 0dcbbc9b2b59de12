/*
 * Fills a SettingsBuilder with the settings screen's rows in display order: categories, switch
 * rows over AppPreferences entries, and action rows identified by key with an optional third
 * string. Two switches go through premiumToggle, which sets a guard and a change handler on the
 * row it adds. The help rows are built in a second builder and appended as one nested
 * ScrollableItem. The context must be a FragmentActivity and the view model a BluetoothViewModel,
 * because the premium rows cast both.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;

import com.jaltelin.bluetooth_codec_converter.R;

/**
 * Builds the settings screen's rows into the builder: switch rows over their settings, and rows
 * whose keys PreferenceCallback turns into a dialog, a screen of the navigation graph or a
 * SettingsAction; the help rows form a nested screen.
 */
public final class ScreenSetup {
    private ScreenSetup() {
    }

    /**
     * Rows appear in the order of these calls, so moving a call moves its row. The keys are what
     * PreferenceCallback acts on, so a renamed key must be renamed there as well.
     */
    public static void buildSettingsScreen(SettingsBuilder builder, Context context, ViewModel viewModel) {
        // A category takes its key first and its shown title second.
        builder.category("services", context.getString(R.string.settings_category_services));
        // Each switch gets the PreferenceEntry it reads and writes, and its title comes from the
        // string resources.
        builder.toggle("background_service", context.getString(R.string.settings_background_service), AppPreferences.backgroundService);
        builder.toggle("battery_service", context.getString(R.string.settings_battery_service), AppPreferences.batteryService);
        builder.toggle("only_when_connected", context.getString(R.string.settings_only_when_connected), AppPreferences.runServicesOnlyWhenConnected);
        builder.toggle("detailed_notification", context.getString(R.string.settings_detailed_notification), AppPreferences.detailedNotification);
        builder.toggle("hide_battery", context.getString(R.string.settings_hide_battery), AppPreferences.hideBattery);
        builder.toggle("codec_icon", context.getString(R.string.settings_codec_icon), AppPreferences.showCodecNameIcon);
        builder.toggle("live_bitrate", context.getString(R.string.home_live_bitrate), AppPreferences.liveBitrateEnabled);

        builder.category("codec", context.getString(R.string.settings_category_codec));
        builder.toggle("auto_switch_action", context.getString(R.string.settings_auto_switch_action), AppPreferences.autoSwitchAction);
        // The third argument is null for most action rows; volume_control passes a summary string,
        // and share_app passes its share text.
        builder.action("execution_delay", context.getString(R.string.settings_execution_delay), null);
        builder.action("intermediate_delay", context.getString(R.string.settings_intermediate_codec_execution_delay), null);
        builder.action("codec_cooldown", context.getString(R.string.settings_codec_change_cooldown), null);
        // The two premium switches: PermissionCheckAction gates turning one on (premium, then the
        // permission it needs), SamplingCheckAction starts or stops its checker in the service.
        premiumToggle(builder, "apps_specific", context.getString(R.string.settings_apps_specific), AppPreferences.foregroundCheckerEnabled,
                (FragmentActivity) context, (BluetoothViewModel) viewModel, (byte) 1, (byte) 0);
        // The two bytes are 1 and 0 for apps_specific and 9 and 1 here: the first goes to
        // PermissionCheckAction as permissionKind, the second to SamplingCheckAction as mode.
        premiumToggle(builder, "adaptive_sampling", context.getString(R.string.settings_adaptive_sampling), AppPreferences.sourceSampleCheckerEnabled,
                (FragmentActivity) context, (BluetoothViewModel) viewModel, (byte) 9, (byte) 1);
        builder.action("apps_execution_delay", context.getString(R.string.settings_apps_execution_delay), null);
        builder.action("apps_fallback", context.getString(R.string.settings_apps_fallback), null);
        builder.action("volume_control", context.getString(R.string.settings_volume_control), context.getString(R.string.settings_volume_control_summary));
        builder.action("profiles", context.getString(R.string.settings_profile_control), null);
        builder.toggle("automation_apps", context.getString(R.string.settings_automation_apps), AppPreferences.automationAppEnabled);
        builder.action("automation_apps_setup", context.getString(R.string.settings_automation_apps_setup), null);

        builder.category("appearance", context.getString(R.string.settings_category_appearance));
        builder.toggle("follow_system_theme", context.getString(R.string.settings_follow_system_theme), AppPreferences.followSystemTheme);
        builder.toggle("dark_theme", context.getString(R.string.settings_dark_theme), AppPreferences.darkTheme);
        builder.action("color_theme", context.getString(R.string.settings_color_theme), null);
        builder.action("language", context.getString(R.string.settings_default_language), null);

        builder.category("backup", context.getString(R.string.settings_category_backup));
        builder.action("backup", context.getString(R.string.settings_backup), null);
        builder.action("reset", context.getString(R.string.settings_reset), null);

        builder.category("tools", context.getString(R.string.settings_category_tools));
        builder.action("apps", context.getString(R.string.apps_title), null);
        builder.action("find_headphones", context.getString(R.string.settings_find_headphones), null);
        builder.action("hci_visualizer", context.getString(R.string.hci_title), null);

        builder.category("other", context.getString(R.string.settings_category_other));
        builder.action("notification_settings", context.getString(R.string.settings_notification_settings), null);
        builder.action("pin_profiles_widget", context.getString(R.string.settings_pin_profiles_widget), null);
        builder.action("pin_equalizer_widget", context.getString(R.string.settings_pin_equalizer_widget), null);
        builder.action("restore_purchase", context.getString(R.string.restore_title), null);

        // The help and feedback rows open as a screen of their own.
        SettingsBuilder help = new SettingsBuilder((byte) 9);
        // These rows go into help.items, not builder.items, so they appear only inside the nested
        // screen.
        help.action("help_centre", context.getString(R.string.settings_help_centre), null);
        help.action("translation", context.getString(R.string.settings_translation), null);
        help.action("codec_info", context.getString(R.string.settings_codec_info), null);
        help.action("rate", context.getString(R.string.settings_rate), null);
        help.action("share_app", context.getString(R.string.settings_share_app), context.getString(R.string.settings_share_text));
        help.action("feedback", context.getString(R.string.settings_feedback), null);
        help.action("share_logs", context.getString(R.string.settings_share_logs), null);
        // The help list becomes one ScrollableItem keyed "help" and is added last, after the
        // "other" category.
        builder.items.add(new ScrollableItem("help", context.getString(R.string.settings_category_help), help.items));
    }

    /** A switch row whose change goes through the premium and permission gate before it is stored. */
    private static void premiumToggle(SettingsBuilder builder, String key, CharSequence title, PreferenceEntry<Boolean> entry,
                                      FragmentActivity activity, BluetoothViewModel viewModel, byte permissionKind, byte mode) {
        // One DialogPresenter is made for each switch, and both the guard and the change handler
        // use it.
        DialogPresenter presenter = new DialogPresenter(activity, viewModel);
        // toggle returns the row it has just added, so the guard and onChange set afterwards apply
        // to the row already in builder.items.
        ListItem item = builder.toggle(key, title, entry);
        // Because getValue sits inside the lambda, the premium flag is read each time the guard
        // runs, not once at build, and a new PermissionCheckAction is made for each call.
        item.guard = on -> new PermissionCheckAction(activity, AppPreferences.premium.getValue(), presenter, permissionKind).invoke(on);
        // Each change likewise builds a fresh SamplingCheckAction with the current
        // backgroundService value and a ServiceScope over the activity's lifecycle-scope coroutine
        // context.
        item.onChange = on -> new SamplingCheckAction(new DialogHost(activity, viewModel), new AutoSwitchSession(activity),
                AppPreferences.backgroundService.getValue(), presenter, viewModel,
                new ServiceScope(LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext()), mode).invoke(on);
    }
}
