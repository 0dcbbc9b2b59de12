/*
 * Configures dialog sheets and gates boolean switch changes for a DialogPresenter, with the
 * variant number fixed at construction choosing what invoke does. Variants 0 to 8 and 11 to 13
 * fill an InfoSheet with a title, body, button labels, button actions and a button mode, reading
 * strings from the presenter's Context. Variants 9 and 10 read an int "quality" from a Bundle and
 * launch an ApplyQualityTask on a new default-dispatcher scope. Variant 14 and every other value
 * take a Boolean and may ask the presenter to show a confirmation screen instead of letting the
 * change through. Most button actions are built from the same presenter.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlinx.coroutines.Dispatchers;

/**
 * One class covers fifteen numbered variants plus a default branch, so the same invoke accepts an
 * InfoSheet, a Bundle or a Boolean depending on variant.
 */
public final class DialogConfigurator implements UnaryFunction {
    /**
     * Picks the branch in invoke: 0 to 14 each have their own case, and any other value, for
     * example 15 or -1, goes to the default Boolean branch.
     */
    public final int variant;
    /**
     * Supplies the Context for every string lookup, receives showDialogFor in the Boolean
     * branches, and is passed to most button actions and to ApplyQualityTask.
     */
    public final DialogPresenter presenter;

    public DialogConfigurator(final DialogPresenter presenter, final int variant) {
        this.variant = variant;
        this.presenter = presenter;
    }

    /**
     * Sheet and bundle variants return Unit. Switch variants return a Boolean: true lets the new
     * state through, and false means a confirmation dialog was shown and the state should not
     * change yet. The argument must have the type the variant expects, or the cast throws
     * ClassCastException.
     */
    public final Object invoke(final Object o) {
        // Every branch returns from inside the switch, so nothing runs after it; the local copies
        // only shorten the reads.
        final int variant = this.variant;
        // Only the two Boolean branches read result; the sheet and bundle branches return Unit and
        // never read it.
        boolean result = true;
        // Unit.INSTANCE is the return value of every sheet and bundle branch.
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        final DialogPresenter presenter = this.presenter;
        switch (variant) {
            // Also handles any variant without its own case. Unboxing a null argument throws
            // NullPointerException. Worked case: invoke(Boolean.TRUE) shows
            // FORCE_PLAYBACK_CONFIRMATION and returns false, while invoke(Boolean.FALSE) returns
            // true and shows nothing.
            default: {
                if ((Boolean) o) {
                    presenter.showDialogFor(ScreenKey.FORCE_PLAYBACK_CONFIRMATION);
                    result = false;
                }
                return result;
            }
            // Mirror of the default branch: here a false argument triggers
            // DISABLE_CONTRIBUTION_CONFIRMATION and returns false, and true passes straight
            // through as true.
            case 14: {
                if (!(Boolean) o) {
                    presenter.showDialogFor(ScreenKey.DISABLE_CONTRIBUTION_CONFIRMATION);
                    result = false;
                }
                return result;
            }
            case 13: {
                final InfoSheet sheet = (InfoSheet) o;
                // getClass() on the sheet and on each looked-up label works as a null check: a
                // null value throws NullPointerException before the field it feeds is set, so an
                // earlier field may already be written when that happens.
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_notification_permission_recommended);
                title.getClass();
                // Title and both button labels go through the null check; the body text does not,
                // in this and every other sheet branch.
                sheet.title = title;
                // Assigned without the getClass() check, so a null string would be stored as it is
                // rather than throwing.
                sheet.text = context.getString(R.string.dialog_notification_permission_recommended_summary);
                final String negative = context.getString(R.string.dialog_btn_later);
                negative.getClass();
                sheet.negativeButtonText = negative;
                // Cleared explicitly so an action left on a reused sheet does not stay attached to
                // this button.
                sheet.negativeAction = null;
                final String positive = context.getString(R.string.dialog_btn_grant);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // The positive action is a DialogButtonAction built from the presenter and 6;
                // cases 12, 11, 7, 6 and 3 differ here only in the number passed.
                sheet.positiveAction = new DialogButtonAction(presenter, 6);
                // Every sheet branch sets buttonMode 2 except cases 5 and 2, which set 1 and
                // attach their action to the negative button instead.
                sheet.buttonMode = 2;
                return instance;
            }
            case 12: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.settings_translation);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_help_translate_summary);
                final String positive = context.getString(R.string.dialog_translate);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Unlike case 13, this branch sets the positive button before the negative one;
                // the order of field writes does not change the result.
                sheet.positiveAction = new DialogButtonAction(presenter, 0);
                final String negative = context.getString(R.string.dialog_btn_close);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                return instance;
            }
            case 11: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_codec_option_warning);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_reset_confirmation);
                final String positive = context.getString(R.string.dialog_btn_confirm);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Confirm action built from the presenter and 4; the button is also given the
                // error colour below.
                sheet.positiveAction = new DialogButtonAction(presenter, 4);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                // The error colour on the positive button is set only in cases 11, 7, 4 and 3.
                sheet.positiveButtonColorRes(R.color.design_default_color_error);
                return instance;
            }
            case 10: {
                // The argument must be a Bundle; getInt returns 0 when "quality" is missing, so a
                // bundle without it still launches a task with quality 0.
                final BaseBundle bundle = (Bundle) o;
                bundle.getClass();
                final int quality = bundle.getInt("quality");
                // Each call builds a fresh scope over Dispatchers.getDefault() through
                // CoroutineScopeFactory.create, and invoke returns Unit without waiting on the
                // launched task.
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getDefault()), null, null, new ApplyQualityTask(presenter, quality, 3), 3);
                return instance;
            }
            case 9: {
                final BaseBundle bundle = (Bundle) o;
                bundle.getClass();
                final int quality = bundle.getInt("quality");
                // Same as case 10 except that ApplyQualityTask gets 2 instead of 3 as its last
                // argument.
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getDefault()), null, null, new ApplyQualityTask(presenter, quality, 2), 3);
                return instance;
            }
            case 8: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.rustore_redirect_title);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.rustore_redirect_summary);
                final String positive = context.getString(R.string.dialog_btn_continue_rustore);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // The positive action is built from both the sheet and the presenter, and this is
                // one of only three sheets, with 5 and 2, whose negative button also gets an
                // action.
                sheet.positiveAction = new DialogButtonAction(sheet, presenter);
                final String negative = context.getString(R.string.dialog_btn_use_google_play);
                negative.getClass();
                sheet.negativeButtonText = negative;
                // Negative action built from the presenter and 2.
                sheet.negativeAction = new DialogButtonAction(presenter, 2);
                sheet.buttonMode = 2;
                return instance;
            }
            case 7: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_codec_option_warning);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_shutdown_confirmation_summary);
                final String positive = context.getString(R.string.dialog_btn_confirm);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Confirm action built from the presenter and 11, with the error colour applied
                // below.
                sheet.positiveAction = new DialogButtonAction(presenter, 11);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                sheet.positiveButtonColorRes(R.color.design_default_color_error);
                return instance;
            }
            case 6: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_usage_stats_permission);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_usage_stats_permission_summary);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                final String positive = context.getString(R.string.dialog_btn_grant);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Grant action built from the presenter and 10; the sheet is also made
                // non-cancelable.
                sheet.positiveAction = new DialogButtonAction(presenter, 10);
                sheet.buttonMode = 2;
                // Non-cancelable sheets appear only in cases 6, 5 and 2.
                sheet.setCancelable(false);
                return instance;
            }
            case 5: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.settings_equalizer_per_app);
                title.getClass();
                sheet.title = title;
                // Uses a custom view inflated from an HTML string resource instead of plain text;
                // case 2 does the same.
                sheet.customView = DialogPresenter.inflateHtmlView(context, R.string.dialog_session_detection_summary);
                // Cleared together with customView so the inflated view is not replaced by a
                // layout resource left from an earlier setup.
                sheet.layoutResId = null;
                final String positive = context.getString(R.string.dialog_btn_okay);
                positive.getClass();
                sheet.positiveButtonText = positive;
                sheet.positiveAction = null;
                final String negative = context.getString(R.string.dialog_btn_grant);
                negative.getClass();
                sheet.negativeButtonText = negative;
                // The negative button carries the grant action (presenter, 7) while the positive
                // button only closes, which is why buttonMode is 1 here.
                sheet.negativeAction = new DialogButtonAction(presenter, 7);
                sheet.buttonMode = 1;
                sheet.setCancelable(false);
                return instance;
            }
            case 4: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_codec_option_warning);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_force_playback_warning);
                final String positive = context.getString(R.string.dialog_btn_confirm);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // The positive action is a DependencyProvider(28) that does not take the
                // presenter; case 0 does the same with 26.
                sheet.positiveAction = new DependencyProvider(28);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                sheet.positiveButtonColorRes(R.color.design_default_color_error);
                return instance;
            }
            case 3: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_delete_submissions_title);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_delete_submissions_message);
                final String positive = context.getString(R.string.dialog_btn_confirm);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Confirm action built from the presenter and 3, shown with the error colour.
                sheet.positiveAction = new DialogButtonAction(presenter, 3);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                sheet.positiveButtonColorRes(R.color.design_default_color_error);
                return instance;
            }
            case 2: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_dump_permission);
                title.getClass();
                sheet.title = title;
                // Custom HTML view, as in case 5, with layoutResId cleared right after.
                sheet.customView = DialogPresenter.inflateHtmlView(context, R.string.dialog_dump_permission_summary);
                sheet.layoutResId = null;
                final String positive = context.getString(R.string.dialog_btn_okay);
                positive.getClass();
                sheet.positiveButtonText = positive;
                sheet.positiveAction = null;
                final String negative = context.getString(R.string.dialog_btn_share_command);
                negative.getClass();
                sheet.negativeButtonText = negative;
                // Negative action built from the presenter and 5; with buttonMode 1, like case 5.
                sheet.negativeAction = new DialogButtonAction(presenter, 5);
                sheet.buttonMode = 1;
                sheet.setCancelable(false);
                return instance;
            }
            case 1: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_get_premium);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_get_premium_summary);
                final String negative = context.getString(R.string.dialog_btn_later);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                final String positive = context.getString(R.string.dialog_btn_get_premium);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // The only branch that uses PremiumClickListener, and it receives both the sheet
                // and the presenter.
                sheet.positiveAction = new PremiumClickListener(sheet, presenter);
                // Only the premium sheet sets a border width.
                sheet.borderWidth(1.0f);
                sheet.buttonMode = 2;
                return instance;
            }
            case 0: {
                final InfoSheet sheet = (InfoSheet) o;
                sheet.getClass();
                final Context context = presenter.context;
                final String title = context.getString(R.string.dialog_disable_contribution_title);
                title.getClass();
                sheet.title = title;
                sheet.text = context.getString(R.string.dialog_disable_contribution_message);
                final String positive = context.getString(R.string.dialog_btn_confirm);
                positive.getClass();
                sheet.positiveButtonText = positive;
                // Positive action with no presenter, as in case 4, but this sheet gets no error
                // colour.
                sheet.positiveAction = new DependencyProvider(26);
                final String negative = context.getString(R.string.dialog_btn_cancel);
                negative.getClass();
                sheet.negativeButtonText = negative;
                sheet.negativeAction = null;
                sheet.buttonMode = 2;
                return instance;
            }
        }
    }
}
