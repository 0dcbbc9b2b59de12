/*
 * Coroutine body for two startup jobs picked by mode: mode 0 runs a one-time APK signature check
 * and mode 1 refreshes the app's widgets. create() makes a fresh task with the same mode and
 * application for a new continuation. invoke() builds a task that way, runs its body straight away
 * with Unit and returns Unit. Both paths first rethrow any failure passed into the body.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltelin.bluetooth_codec_converter.BaseApplication;

public final class AppStartupTask extends LambdaContinuation implements SuspendFunction2<Object, Object, Object> {

    /**
     * 0 selects the signature check, and any other value selects the widget refresh.
     */
    public final int mode;
    public final BaseApplication application;

    public AppStartupTask(BaseApplication application, Continuation2 frame, int mode) {
        super(2, frame);
        this.mode = mode;
        this.application = application;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 frame) {
        int i = this.mode;
        BaseApplication baseApplication = this.application;
        switch (i) {
            case 0:
                return new AppStartupTask(baseApplication, frame, 0);
            default:
                return new AppStartupTask(baseApplication, frame, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        switch (i) {
            case 0:
                AppStartupTask appStartupTask = (AppStartupTask) create((kotlinx.coroutines.CoroutineScope) obj,
                        (Continuation2) obj2);
                Unit unit2 = Unit.INSTANCE;
                appStartupTask.invokeSuspend(unit2);
                return unit2;
            default:
                AppStartupTask appStartupTask2 = (AppStartupTask) create((kotlinx.coroutines.CoroutineScope) obj,
                        (Continuation2) obj2);
                Unit unit3 = Unit.INSTANCE;
                appStartupTask2.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        BaseApplication baseApplication = this.application;
        switch (i) {
            case 0:
                // Rethrows if the resume value is a failure result, so the check runs only on a
                // successful resume.
                CoroutineLauncher.throwIfFailure(obj);
                Context applicationContext = baseApplication.getApplicationContext();
                applicationContext.getClass();
                // Runs the check once; a failed or false result schedules the delayed task.
                if (ApkSignatures.checkedFlagD.compareAndSet(false, true)) {
                    Context applicationContext2 = applicationContext.getApplicationContext();
                    Object isVerificationEnabled;
                    try {
                        applicationContext2.getClass();
                        // A thrown exception is wrapped as a failure result and then counted as
                        // false below, so errors take the same path as a failed check.
                        isVerificationEnabled = ApkSignatures.isVerificationEnabled(applicationContext2);
                    } catch (Throwable th) {
                        isVerificationEnabled = kotlin.ResultKt.createFailure(th);
                    }
                    if (!(Boolean) (isVerificationEnabled instanceof kotlin.Result.Failure ? Boolean.FALSE
                            : isVerificationEnabled)) {
                        // Records the negative result in checkedFlagC, and checkedFlagB then lets
                        // the delayed task be posted at most once per process.
                        ApkSignatures.checkedFlagC.set(true);
                        if (ApkSignatures.checkedFlagB.compareAndSet(false, true)) {
                            long delayMillis = kotlin.random.Random.Default.nextLong();
                            // The runnable is posted on the main looper, after a delay drawn from
                            // Random.Default.
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(2), delayMillis);
                            return unit;
                        }
                        return unit;
                    }
                }
                return unit;
            default:
                CoroutineLauncher.throwIfFailure(obj);
                // Mode 1 only refreshes the widgets for the application.
                CommonUtils.refreshWidgets(baseApplication);
                return unit;
        }
    }
}
