/*
 * Runs one settings-screen command, chosen by the integer code fixed at construction, against the
 * FragmentActivity it was built with. invoke() is the single entry point: it switches on the code
 * and either calls a private helper or builds and starts an intent inline, returning Kotlin Unit
 * from every branch. Codes 0 to 11 each select one command, and any other value falls to the
 * default branch, which sends a stop action to ServiceController. The helpers share no state
 * beyond host and action, so each call re-reads settings and builds new dialogs or intents.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget;
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class SettingsAction implements ClickAction {

    public final FragmentActivity host;
    /**
     * Command selector read only by invoke(). 0 and 1 open the restore help sheet with auto_check
     * true or false, and 3 and 4 pin the profile-list or equalizer-presets widget. Values outside
     * 0 to 11, including negatives, run the default branch.
     */
    public final int action;

    public SettingsAction(FragmentActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (action) {
            // Only these two cases return the helper's result, and that result is Unit.INSTANCE
            // too, so every branch returns the same value.
            case 0:
                return this.showRestoreHelp(true);
            case 1:
                return this.showRestoreHelp(false);
            case 2:
                this.openNotificationSettings();
                return unit;
            case 3:
                this.requestPinWidget(ProfileListWidget.class);
                return unit;
            case 4:
                this.requestPinWidget(EqualizerPresetsWidget.class);
                return unit;
            case 5:
                this.showColorThemePicker();
                return unit;
            case 6:
                AppUtils.openUrlInBrowser(this.host,
                        "https://headphonesaddict.com/bluetooth-codecs/");
                return unit;
            case 7:
                new ReviewPrompter(this.host).showReviewPrompt(false);
                return unit;
            case 8:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String subject = host.getString(R.string.settings_share_text);
                // getClass() serves only as a null check: a null string here throws
                // NullPointerException before the share intent is filled.
                subject.getClass();
                // The shared text is a store-listing link built from the runtime package name, so
                // it follows the package the app is installed under.
                String body = "http://play.google.com/store/apps/details?id="
                        + host.getPackageName()
                        + "&hl=en";
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", body);
                // Wrapping the intent in a chooser makes the system show the app picker on each
                // call instead of using a default target.
                host.startActivity(Intent.createChooser(intent, "Share With"));
                return unit;
            case 9:
                // Any exception while building or starting the email chooser is caught and only
                // logged under the UTIL tag, so the action never throws out of invoke().
                try {
                    Uri uri = Uri.parse("mailto:support@app.example");
                    uri.getClass();
                    Intent intentMail = new Intent("android.intent.action.SENDTO", uri);
                    intentMail.putExtra("android.intent.extra.EMAIL", "support@app.example");
                    host.startActivity(Intent.createChooser(intentMail, "send feedback"));
                } catch (Exception e) {
                    AppLogs.logger.setTag("UTIL");
                    AppLogs.logger.error(e, "sendEmail failed");
                }
                return unit;
            case 10:
                shareAppLogs();
                return unit;
            case 11:
                // Code 11 and the default branch both only send a stop action to
                // ServiceController; they differ only in the action string.
                ServiceController.sendStopAction(host, "stop_source_sample_checker");
                return unit;
            default:
                ServiceController.sendStopAction(host, "stop_foreground_checker");
                return unit;
        }
    }

    /**
     * Emails app_logs.txt from the app's files directory as an attachment, or only logs a warning
     * when that file does not exist. AppUtils.logSettingsSnapshot() is called before the existence
     * check, so it runs in both cases.
     */
    private void shareAppLogs() {
        AppLogs.logger.setTag("APP/Log");
        AppLogs.logger.info("User invoked share-logs");
        AppUtils.logSettingsSnapshot();
        File logFile = new File(host.getFilesDir(), "app_logs.txt");

        if (logFile.exists()) {
            AppLogs.logger.setTag("APP/Log");
            Object[] args = new Object[]{logFile.length()};
            AppLogs.logger.info("Sharing log file (size=%d bytes)", args);

            // The authority is the package name plus .fileprovider, which has to match a
            // FileProvider declared for the app; the resulting content URI becomes readable to the
            // mail app only through the grant made below.
            Uri fileUri = FileProvider.getUriForFile(host,
                    host.getPackageName() + ".fileprovider", logFile);
            String emailBody = "Please describe the issue you're experiencing in detail.\n\n\n"
                    + "---- Device and App Info ----\n"
                    + (CharSequence) AppUtils.deviceInfo() + "\n";
            String[] recipients = new String[]{"support@app.example"};
            String subject = "App Logs";

            Intent emailIntent = new Intent().setAction("android.intent.action.SEND");
            // The calling-package and calling-activity extras are written under both the androidx
            // and the older support-library key names, so a receiver reading either name finds
            // them.
            emailIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
            emailIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
            emailIntent.addFlags(524288);

            // Unwrap the context until an Activity is found
            Context ctx = host;
            // Activity is itself a ContextWrapper, so the Activity test sits inside the wrapper
            // branch. A context that is not a wrapper ends the walk with null, and the
            // calling-activity extras are then skipped.
            while (true) {
                boolean isContextWrapper = ctx instanceof ContextWrapper;
                if (isContextWrapper) {
                    if (ctx instanceof Activity) {
                        break;
                    } else {
                        Context baseCtx = ((ContextWrapper) ctx).getBaseContext();
                        ctx = baseCtx;
                    }
                } else {
                    ctx = null;
                    break;
                }
            }

            if (ctx != null) {
                ComponentName componentName = ((Activity) ctx).getComponentName();
                emailIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                emailIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }

            emailIntent.setType("message/rfc822");
            // With the single log file this list holds one URI and takes the SEND branch below;
            // SEND_MULTIPLE is used only when more than one URI is collected.
            ArrayList<Uri> streamUris = new ArrayList<>();

            if (fileUri != null) {
                streamUris.add(fileUri);
            } else {
                streamUris = null;
            }

            String action = null;
            // Recipients already on the intent are appended after the new one. On this freshly
            // built intent there are none, so 0 existing plus 1 new gives a one-element array.
            String[] existingRecipients = emailIntent.getStringArrayExtra("android.intent.extra.EMAIL");
            int existingLength = 0;
            if (existingRecipients != null) {
                existingLength = existingRecipients.length;
            }
            int totalLength = existingLength + recipients.length;
            String[] combined = new String[totalLength];

            System.arraycopy(recipients, 0, combined, 0, recipients.length);
            if (existingRecipients != null) {
                System.arraycopy(existingRecipients, 0, combined, recipients.length, existingLength);
            }

            emailIntent.putExtra("android.intent.extra.EMAIL", combined);
            String subjectKey = "android.intent.extra.SUBJECT";
            String textKey = "android.intent.extra.TEXT";
            emailIntent.putExtra(subjectKey, subject);
            emailIntent.putExtra(textKey, (CharSequence) emailBody);

            // A null or one-entry list uses SEND with a single EXTRA_STREAM. A null or empty list
            // also removes any stream extra and clip data and clears bit 0 of the flags (flags &
            // -2 equals flags & ~1), so no attachment is left over.
            if (streamUris == null || streamUris.size() <= 1) {
                action = "android.intent.action.SEND";

                emailIntent.setAction(action);
                if (streamUris != null && streamUris.isEmpty() == false) {
                    String streamKey = "android.intent.extra.STREAM";
                    emailIntent.putExtra(streamKey, (Parcelable) streamUris.get(0));
                    // The attachment is a content URI owned by this app, so the receiver can read
                    // it only through the clip data and read-permission flag set here.
                    grantUriPermissions(emailIntent, streamUris);
                } else {
                    emailIntent.removeExtra("android.intent.extra.STREAM");

                    emailIntent.setClipData(null);

                    int flags = emailIntent.getFlags();
                    emailIntent.setFlags(flags & -2);
                }
            } else {
                action = "android.intent.action.SEND_MULTIPLE";
                emailIntent.setAction(action);
                String streamKey = "android.intent.extra.STREAM";
                emailIntent.putParcelableArrayListExtra(streamKey, streamUris);
                grantUriPermissions(emailIntent, streamUris);
            }

            String chooserTitle = "Send email...";
            // The chooser is created with a null IntentSender, so the app is not told which target
            // the user picks.
            Intent chooserIntent = Intent.createChooser(emailIntent, chooserTitle, null);
            this.host.startActivity(chooserIntent);
        } else {
            AppLogs.logger.setTag("APP/Log");
            Object[] warnArgs = new Object[]{logFile.getName()};
            AppLogs.logger.warn("Log file does not exist: %s", warnArgs);
        }
    }

    /**
     * Opens a single-choice dialog that lists every ColorTheme entry, preselects the stored theme,
     * and hands the choice to ApplyListener on Apply. The dialog is configured by assigning fields
     * directly on the builder's presenter, and it is created and shown only after all of them are
     * set.
     */
    private void showColorThemePicker() {
        FragmentActivity activity = this.host;
        ThemeDialogBuilder builder = new ThemeDialogBuilder(activity, R.style.ThemeOverlay_App_ThemePicker);
        ThemeDialogBuilder.Params presenter = builder.presenter;
        ContextThemeWrapper ctx = presenter.context;
        // The font and the adapter both use presenter.context, the dialog's themed context built
        // with the ThemePicker overlay, rather than the activity itself.
        Typeface typeface = FontLoader.load(ctx, R.font.rubik_regular);
        String savedKey = AppSettings2.instance.getThemePreset2().getValue();

        // Resolve current theme from stored string key
        ColorTheme.Companion.getClass();
        // Null check: a null stored key throws NullPointerException here instead of silently
        // falling back to TEAL in the search below.
        savedKey.getClass();
        ColorTheme current = null;
        // Linear search over ColorTheme.entries: the first entry whose key equals the stored
        // string wins, and a key that matches no entry falls back to TEAL.
        Iterator themeIterator = ColorTheme.entries.iterator();
        while (themeIterator.hasNext()) {
            ColorTheme theme = (ColorTheme) themeIterator.next();
            if (theme.key.equals(savedKey)) {
                current = theme;
                break;
            }
        }
        if (current == null) {
            current = ColorTheme.TEAL;
        }

        // Holds the selected theme
        final Ref.ObjectRef<ColorTheme> holder = new Ref.ObjectRef<>();
        // The same ObjectRef is handed to both ThemeCallback and ApplyListener, so any value the
        // item listener stores in element is what Apply later reads; current is passed separately
        // as the starting value.
        holder.element = current;

        int nightMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Only the night bits of uiMode are compared, so dark means night mode is explicitly on,
        // and any other night value counts as light.
        boolean isDark = nightMode == Configuration.UI_MODE_NIGHT_YES;
        // Both values are dp converted to pixels and truncated. For example, density 2.75 gives 16
        // × 2.75 = 44 px for the circle and 3 × 2.75 = 8.25, truncated to 8 px, for the spacing.
        int circleSize = (int) (16.0f * activity.getResources().getDisplayMetrics().density);
        int spacing = (int) (3.0f * activity.getResources().getDisplayMetrics().density);

        // Collect display labels for each ColorTheme entry
        ArrayList<CharSequence> labels = new ArrayList<>(
                CollectionUtils2.capacityOf(ColorTheme.entries, 10));
        // Labels are built in entries order, so label i, adapter row i and the checkedItem index
        // all refer to the same ColorTheme.
        Iterator iterator = ColorTheme.entries.iterator();
        while (iterator.hasNext()) {
            ColorTheme theme = (ColorTheme) iterator.next();
            CharSequence label = activity.getString(theme.labelRes);
            labels.add(label);
        }

        // Wire plain fields on DialogPresenter (no setter calls on builder)
        ThemeAdapter adapter = new ThemeAdapter(ctx, this.host, ColorTheme.entries,
                isDark, circleSize, spacing, typeface, labels);

        presenter.title = presenter.context.getText(R.string.settings_color_theme);
        // The preselected row is the position of current in entries; indexOf gives -1 if current
        // is not among them.
        int checked = ColorTheme.entries.indexOf(current);

        ThemeCallback itemListener = new ThemeCallback(2, holder, ColorTheme.entries);

        presenter.adapter = adapter;
        presenter.itemListener = itemListener;
        presenter.checkedItem = checked;
        presenter.singleChoice = true;

        // Cancel has no listener
        presenter.negativeText = presenter.context.getText(R.string.dialog_btn_cancel);
        presenter.negativeListener = null;

        ApplyListener applyListener = new ApplyListener(holder, current, this.host);

        presenter.positiveText = presenter.context.getText(R.string.dialog_btn_apply);
        presenter.positiveListener = applyListener;

        // All presenter fields are assigned before create(), which builds the dialog from the
        // builder.
        builder.create().show();
    }

    /**
     * Opens the system notification settings page for this package, which is named in the
     * APP_PACKAGE extra. Only ActivityNotFoundException is caught and logged; any other failure
     * from startActivity propagates out of invoke().
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.addFlags(268435456);
            intent.putExtra("android.provider.extra.APP_PACKAGE", this.host.getPackageName());
            this.host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogs.logger.setTag("UTIL");
            AppLogs.logger.error(e, "Notification settings activity not found");
        }

    }

    /**
     * Asks the launcher to pin a widget for the given provider class. Nothing happens, and nothing
     * is reported, when AppWidgetManager is null or the launcher does not support pin requests.
     * The PendingIntent opens SharedActivity with request code 0 and is passed as the success
     * callback of requestPinAppWidget.
     */
    private void requestPinWidget(Class receiverClass) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this.host.getApplicationContext());
        if (manager != null) {
            ComponentName component = new ComponentName(this.host.getApplicationContext(), receiverClass);
            if (manager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent(host, SharedActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this.host, 0, intent, 201326592);
                manager.requestPinAppWidget(component, null, pendingIntent);
            }
        }

    }

    /**
     * Puts the stream URIs in the intent's clip data and lets the receiver read them (what
     * ShareCompat.IntentBuilder does for a share with attachments).
     */
    private static void grantUriPermissions(Intent intent, ArrayList<Uri> uris) {
        // uris must be non-empty because uris.get(0) seeds the ClipData. Its MIME type list is
        // taken from the intent's type, so setType has to run first, as it does in shareAppLogs.
        ClipData clipData = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(uris.get(0)));
        for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Fetches the host's support FragmentManager and delegates to the static overload, whose Unit
     * result invoke returns directly.
     */
    private Unit showRestoreHelp(boolean autoCheck) {
        FragmentManager fm = this.host.getSupportFragmentManager();
        return showRestoreHelp(fm, autoCheck);
    }

    private static Unit showRestoreHelp(FragmentManager fm, boolean autoCheck) {
        String tag = "RestoreHelpBottomSheet";
        // The sheet is shown only when the manager has not yet saved its state and no fragment
        // with this tag exists. This stops repeated taps from stacking duplicate sheets and avoids
        // committing once the host has saved its state.
        if (!fm.isStateSaved() && fm.findFragmentByTag(tag) == null) {
            RestoreHelpBottomSheet sheet = new RestoreHelpBottomSheet();
            Bundle args = new Bundle();
            args.putBoolean("auto_check", autoCheck);
            sheet.setArguments(args);
            sheet.show(fm, tag);
        }
        return Unit.INSTANCE;
    }
}
