package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;

/**
 * The button actions of the info sheets DialogConfigurator fills, one per kind: 4 reset the
 * settings, 5 share the adb command granting DUMP, 6 the notification permission, 10 usage access,
 * 11 stop the service; the (sheet, presenter) form continues to RuStore. Kinds 0 (translate), 2 (use Google Play), 3 and 7 (session detection) have
 * no target in the app yet: they only let the sheet close.
 */
public final class DialogButtonAction implements Function0<kotlin.Unit> {
    public final DialogPresenter presenter;
    public final InfoSheet sheet;
    public final int kind;

    public DialogButtonAction(DialogPresenter presenter, int kind) {
        this.presenter = presenter;
        this.sheet = null;
        this.kind = kind;
    }

    /** The RuStore redirect's continue button: it gets the sheet too, to close it. */
    public DialogButtonAction(InfoSheet sheet, DialogPresenter presenter) {
        this.presenter = presenter;
        this.sheet = sheet;
        this.kind = 8;
    }

    @Override
    public kotlin.Unit invoke() {
        Context context = presenter.context;
        switch (kind) {
            case 4:
                // Back to the defaults ("All settings will be reset to their defaults"): every
                // setting but the entitlement keys a backup keeps and the finished onboarding;
                // then the job applies the default theme (follow the system) and language and
                // the screen is rebuilt.
                resetSettings();
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getMain()), null, null,
                        new ResetSettingsJob(true, false, true, presenter, null), 3);
                break;
            case 5: {
                String command = "adb shell pm grant " + context.getPackageName() + " android.permission.DUMP";
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, command);
                context.startActivity(Intent.createChooser(send, null));
                break;
            }
            case 6:
                if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity) {
                    ((Activity) context).requestPermissions(Permission.SDK_33_PERMISSION, 0);
                } else {
                    AppServices.openAppSettings(context);
                }
                break;
            case 8:
                sheet.dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RustoreRedirectHelper.getRustoreUrl())));
                break;
            case 10:
                try {
                    context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    AppServices.openAppSettings(context);
                }
                break;
            case 11:
                AppServices.stopServiceIfRunning(context, AutoSwitchService.class);
                break;
            default:
                // 0, 2, 3, 7: nothing in the app does these yet; the sheet closes on the click.
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Puts each of AppPreferences' settings back to its default, in the file and in memory. */
    static void resetSettings() {
        for (Field field : AppPreferences.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof PreferenceEntry<?> entry
                        && !BackupManager.preservedKeys.contains(entry.key) && entry != AppPreferences.onboardingCompleted) {
                    entry.reset();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
