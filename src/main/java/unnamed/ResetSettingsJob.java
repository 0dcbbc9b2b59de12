/*
 * Coroutine body that resets appearance settings. It sets the night mode, reapplies the locale on
 * the application context, optionally recreates the hosting activity and shows a success toast.
 * invoke builds a fresh copy bound to the given continuation through create and runs invokeSuspend
 * on it at once. Each call therefore works on its own instance that carries the four captured
 * values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;
import com.jaltelin.bluetooth_codec_converter.R;

public final class ResetSettingsJob extends SuspendLambdaBase implements
        SuspendFunction2<Object, Object, Object> {
    public final boolean resetAll;
    public final boolean useDefaults;
    public final boolean recreateActivity;
    public final DialogPresenter contextProvider;
    public ResetSettingsJob(boolean resetAll, boolean useDefaults, boolean recreateActivity, DialogPresenter contextProvider, Continuation2 completion) {
        super(2, completion);
        this.resetAll = resetAll;
        this.useDefaults = useDefaults;
        this.recreateActivity = recreateActivity;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new ResetSettingsJob(this.resetAll, this.useDefaults, this.recreateActivity, this.contextProvider, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetSettingsJob) create(p1, (Continuation2)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Context context = this.contextProvider.context;
        ResultUtils.throwOnFailure($result);
        // resetAll selects mode -1; otherwise useDefaults chooses 2 over 1. The two checks exclude
        // each other, so setMode runs exactly once.
        if (this.resetAll) {
            NightMode.setMode(-1);
        }

        if (!this.resetAll) {
            NightMode.setMode(this.useDefaults ? 2 : 1);
        }

        BaseApplication application = BaseApplication.Companion.getInstance();
        // The locale is reapplied on every run, whatever the flags are.
        LocaleHelper.applyLocale(CommonUtils.getAppContextOrThrow(), null);
        if (this.recreateActivity) {
            Activity activity;
            // Recreation happens only when the provider's context is an Activity; any other
            // context skips it silently, yet the toast below is still shown.
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }

            if (activity != null) {
                activity.recreate();
            }
        }

        // The same context supplies both the string and the toast; duration 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText((Context) context, (CharSequence) context.getString(R.string.dialog_reset_success), 1).show();
        return kotlin.Unit.INSTANCE;
    }
}
