/*
 * Fills in an InfoSheet that arrives as a plain Object, picking one fixed set of title, body text
 * and buttons by the byte id given at construction. The host's Context supplies every string and,
 * for one id, the layout inflater. Branches that need button behavior build ButtonAction instances
 * from the same host plus their own byte, so those actions share this host. invoke writes only to
 * the sheet it is given and keeps no state of its own, so one instance can fill any number of
 * sheets the same way each time.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.maxkeppeler.sheets.core.IconButton;

import kotlin.Unit;

/** Fills in an alert dialog; the id picks which dialog is shown. */
public final class DialogSetupAction implements ConfigFunction {
    /**
     * Picks the switch branch in invoke. Only 0 through 10 have their own branch; every other byte
     * value, negative ones included, goes to the default branch.
     */
    public final byte id;
    /**
     * Its context is read on each invoke, and the host is passed on to every ButtonAction created
     * here.
     */
    public final DialogHost host;

    /**
     * Arguments come host first and id second, the reverse of the field order. For example, new
     * DialogSetupAction(host, (byte) 9) yields the sheet whose buttons use dialog_btn_later and
     * dialog_btn_grant.
     */
    public DialogSetupAction(DialogHost dialogHost, byte b) {
        this.id = b;
        this.host = dialogHost;
    }

    /**
     * obj must be an InfoSheet, or the cast below throws ClassCastException. Strings are
     * looked up through the host context on every call, so they follow that context's current
     * resources.
     */
    @Override // unnamed.ConfigFunction
    public final Object invoke(Object obj) {
        byte b = this.id;
        Unit unit = Unit.INSTANCE;
        DialogHost dialogHost = this.host;
        // The cast comes before the switch, so a wrong argument type fails before any string is
        // read or any sheet field is written.
        InfoSheet alertDialogFragment = (InfoSheet) obj;
        // Every branch fills in the title, content and buttons, then hides the close button as its last
        // step. New branches should keep that shape.
        switch (b) {
            // Ids 0 to 5, 7 and 10 differ only in their title and summary keys. Each has a single
            // positive button with no action and switches the negative button off.
            case 0:
                String string = dialogHost.context.getString(R.string.dialog_multi_device_title);
                alertDialogFragment.title = string;
                String string2 = dialogHost.context.getString(R.string.dialog_multi_device_summary);
                alertDialogFragment.text = string2;
                String string3 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string3;
                // Assigning null here, rather than skipping the field, overwrites any action an
                // earlier configuration left on a reused sheet.
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                // Only the single-button branches clear showNegativeButton. Branches 6 and 9 set a
                // negative label instead and leave this flag as the sheet already has it.
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 1:
                String string4 = dialogHost.context.getString(R.string.dialog_delay_change_alert_title);
                alertDialogFragment.title = string4;
                String string5 = dialogHost.context.getString(R.string.dialog_delay_change_alert_summary);
                alertDialogFragment.text = string5;
                String string6 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string6;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            // dialog_codec_option_warning is the title key shared by branches 2, 5, 6, 7 and 9, so
            // changing that string changes all five titles.
            case 2:
                String string7 = dialogHost.context.getString(R.string.dialog_codec_option_warning);
                alertDialogFragment.title = string7;
                String string8 = dialogHost.context.getString(R.string.dialog_android14_pairing_alert_summary);
                alertDialogFragment.text = string8;
                String string9 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string9;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            // dialog_attention is the title shared by branches 3, 4, 10 and the default branch.
            case 3:
                String string10 = dialogHost.context.getString(R.string.dialog_attention);
                alertDialogFragment.title = string10;
                String string11 = dialogHost.context.getString(R.string.dialog_help_translate_alert_summary);
                alertDialogFragment.text = string11;
                String string12 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string12;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 4:
                String string13 = dialogHost.context.getString(R.string.dialog_attention);
                alertDialogFragment.title = string13;
                String string14 = dialogHost.context.getString(R.string.dialog_adaptive_sampling_summary);
                alertDialogFragment.text = string14;
                String string15 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string15;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 5:
                String string16 = dialogHost.context.getString(R.string.dialog_codec_option_warning);
                alertDialogFragment.title = string16;
                String string17 = dialogHost.context.getString(R.string.dialog_alternative_method);
                alertDialogFragment.text = string17;
                String string18 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string18;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 6:
                String string19 = dialogHost.context.getString(R.string.dialog_codec_option_warning);
                alertDialogFragment.title = string19;
                // Branch 6 is the only one that adds an icon button. It is wired to ButtonAction
                // byte 6, while the positive button below uses byte 7, so the two actions are
                // separate instances on the same host.
                alertDialogFragment.withIconButton(new IconButton(R.drawable.ic_battery_optimization), new ButtonAction(dialogHost, (byte) 6));
                String string20 = dialogHost.context.getString(R.string.dialog_battery_optimization_summary);
                alertDialogFragment.text = string20;
                String string21 = dialogHost.context.getString(R.string.dialog_app_settings);
                ButtonAction configFunction = new ButtonAction(dialogHost, (byte) 7);
                alertDialogFragment.positiveButtonText = string21;
                alertDialogFragment.positiveAction = configFunction;
                // Cancel gets a null negativeAction, so of this branch's buttons only the positive
                // one and the icon carry actions built here.
                String string22 = dialogHost.context.getString(R.string.dialog_btn_cancel);
                alertDialogFragment.negativeButtonText = string22;
                alertDialogFragment.negativeAction = null;
                // buttonMode stays 1 here even though two buttons are labelled; branch 9 is the
                // only one that sets mode 2.
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 7:
                String string23 = dialogHost.context.getString(R.string.dialog_codec_option_warning);
                alertDialogFragment.title = string23;
                String string24 = dialogHost.context.getString(R.string.dialog_equalizer_warning);
                alertDialogFragment.text = string24;
                String string25 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string25;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 8:
                String string26 = dialogHost.context.getString(R.string.codec_database_intro_title);
                alertDialogFragment.title = string26;
                // This local context serves both the inflation and the HTML message. Html.fromHtml
                // with flag 0 is legacy mode, so HTML tags in the string resource become styled
                // spans in tv_content.
                Context context = dialogHost.context;
                // With a null parent the inflated view is detached, and the root element's layout
                // parameters are not resolved against any container. The sheet holds it through
                // customView.
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_scrollable, null);
                ((TextView) inflate.findViewById(R.id.tv_content))
                        .setText(Html.fromHtml(context.getString(R.string.codec_database_intro_message), 0));
                // This branch never sets message. The inflated view supplies the body text and
                // layoutResId is cleared.
                alertDialogFragment.customView = inflate;
                alertDialogFragment.layoutResId = null;
                // The positive label uses codec_database_intro_ok rather than the dialog_btn_okay
                // key shared by the other single-button branches.
                String string27 = dialogHost.context.getString(R.string.codec_database_intro_ok);
                alertDialogFragment.positiveButtonText = string27;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            // Branch 9 writes the negative button before the positive one. Each write is a plain
            // field assignment, so this order does not change the resulting sheet.
            case 9:
                String string28 = dialogHost.context.getString(R.string.dialog_codec_option_warning);
                alertDialogFragment.title = string28;
                String string29 = dialogHost.context.getString(R.string.dialog_tile_notification_alert);
                alertDialogFragment.text = string29;
                String string30 = dialogHost.context.getString(R.string.dialog_btn_later);
                alertDialogFragment.negativeButtonText = string30;
                alertDialogFragment.negativeAction = null;
                String string31 = dialogHost.context.getString(R.string.dialog_btn_grant);
                // Byte 8 drives the positive button, while the later button keeps a null action.
                ButtonAction configFunction2 = new ButtonAction(dialogHost, (byte) 8);
                alertDialogFragment.positiveButtonText = string31;
                alertDialogFragment.positiveAction = configFunction2;
                // This is the only branch with mode 2, and it never touches showNegativeButton, so
                // the negative button set above relies on the sheet's existing flag.
                alertDialogFragment.buttonMode = 2;
                alertDialogFragment.displayCloseButton(false);
                break;
            case 10:
                String string32 = dialogHost.context.getString(R.string.dialog_attention);
                alertDialogFragment.title = string32;
                String string33 = dialogHost.context.getString(R.string.dialog_apps_specific_alert_summary);
                alertDialogFragment.text = string33;
                String string34 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string34;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
            // Catches every id outside 0 to 10, for example 11 or -1. An unexpected id still
            // produces a complete single-button sheet with the
            // dialog_android16_battery_saver_summary text instead of throwing.
            default:
                String string35 = dialogHost.context.getString(R.string.dialog_attention);
                alertDialogFragment.title = string35;
                String string36 = dialogHost.context.getString(R.string.dialog_android16_battery_saver_summary);
                alertDialogFragment.text = string36;
                String string37 = dialogHost.context.getString(R.string.dialog_btn_okay);
                alertDialogFragment.positiveButtonText = string37;
                alertDialogFragment.positiveAction = null;
                alertDialogFragment.buttonMode = 1;
                alertDialogFragment.showNegativeButton = false;
                alertDialogFragment.displayCloseButton(false);
                break;
        }
        // The same Unit value is returned for every id.
        return unit;
    }
}
