package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;

public final class DialogAction implements ClickAction {
    public final int caseIndex;
    public final DialogOwner owner;

    public DialogAction(DialogOwner dialogOwner, int i) {
        this.caseIndex = i;
        this.owner = dialogOwner;
    }

    @Override
    public final Object invoke() {
        DialogOwner dialogOwner = this.owner;
        as3 unit = as3.a;
        switch (this.caseIndex) {
            case 0:
                dialogOwner.getClass();
                InfoSheet infoSheet = new InfoSheet();
                Context context = dialogOwner.context;
                infoSheet.hostContext = context;
                infoSheet.dismissListener = null;
                String string = context.getString(R.string.dialog_codec_option_warning);
                string.getClass();
                infoSheet.title = string;
                String string2 = context.getString(R.string.dialog_codec_option_warning_summary);
                string2.getClass();
                infoSheet.message = string2;
                String string3 = context.getString(R.string.dialog_btn_okay);
                string3.getClass();
                infoSheet.buttonText = string3;
                infoSheet.buttonListener = null;
                infoSheet.style = 1;
                infoSheet.cancelable = false;
                infoSheet.display();
                return unit;
            case 1:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 3));
                return unit;
            case 2:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 2));
                return unit;
            case 3:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 9));
                return unit;
            case 4:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 6));
                return unit;
            case 5:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 10));
                return unit;
            case 6:
                UrlLauncher.open(dialogOwner.context, "https://dontkillmyapp.com/");
                return unit;
            case 7:
                AppServices.openAppSettings(dialogOwner.context);
                return unit;
            case 8:
                dialogOwner.viewModel.flag.n(null, Boolean.TRUE);
                return unit;
            case 9:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 4));
                return unit;
            case 10:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 11));
                return unit;
            case 11:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 8));
                return unit;
            case 12:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 0));
                return unit;
            case 13:
                dialogOwner.getClass();
                InfoSheet infoSheet2 = new InfoSheet();
                Context context3 = dialogOwner.context;
                infoSheet2.hostContext = context3;
                infoSheet2.dismissListener = null;
                String string5 = context3.getString(R.string.dialog_delay_change_alert_title);
                string5.getClass();
                infoSheet2.title = string5;
                String string6 = context3.getString(R.string.dialog_lhdc_playback_label);
                string6.getClass();
                infoSheet2.message = string6;
                String string7 = context3.getString(R.string.dialog_btn_okay);
                string7.getClass();
                infoSheet2.buttonText = string7;
                infoSheet2.buttonListener = null;
                infoSheet2.style = 2;
                infoSheet2.cancelable = false;
                infoSheet2.display();
                return unit;
            case 14:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 1));
                return unit;
            case 15:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 5));
                return unit;
            default:
                dialogOwner.getClass();
                InfoSheet.configure(new InfoSheet(), dialogOwner.context, new SheetCallback(dialogOwner, 7));
                return unit;
        }
    }
}
