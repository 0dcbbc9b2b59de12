/*
 * Runs one of five small suspend bodies chosen by kind, each bound to one captured argument.
 * invoke builds a fresh instance through create with the same kind and argument and runs its
 * invokeSuspend at once. Kind 0 looks up the foreground package and reports a change through the
 * checker's callback, kind 2 refreshes onboarding price views, kind 3 yields its captured
 * StateValue, kind 4 shows a toast, and kind 1 does nothing past the failure check.
 */
package unnamed;

import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

public final class DeviceCoroutine extends LambdaContinuation implements SuspendFunction2 {
    /**
     * Any value other than 0 to 3 selects the toast body.
     */
    public final int kind;
    public final Object arg;

    public DeviceCoroutine(int kind, Continuation2 continuation, Object arg) {
        super(2, continuation);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The obj argument is not kept; each copy carries the kind, the new continuation and the
        // argument cast to the type its body expects, so a mismatched argument fails with
        // ClassCastException here.
        switch (kind) {
            case 0:
                return new DeviceCoroutine(0, continuation, (ForegroundPackageChecker) arg);
            case 1:
                return new DeviceCoroutine(1, continuation, (JobHolder) arg);
            case 2:
                return new DeviceCoroutine(2, continuation, (OnboardingPremiumFragment) arg);
            case 3:
                return new DeviceCoroutine(3, continuation, (StateValue) arg);
            default:
                return new DeviceCoroutine(4, continuation, (HostActivity) arg);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation2 continuation = (Continuation2) obj2;
        VoidResult unit = VoidResult.INSTANCE;
        switch (kind) {
            case 0:
                ((DeviceCoroutine) create((CoroutineScope2) obj, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((DeviceCoroutine) create((FlowCollector2) obj, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((DeviceCoroutine) create((PricingDetails) obj, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                // Only kind 3 passes the body's result back, which is the captured StateValue; the
                // other branches return the unit value.
                return ((DeviceCoroutine) create((StateValue) obj, continuation)).invokeSuspend(unit);
            default:
                ((DeviceCoroutine) create((CoroutineScope2) obj, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VoidResult unit = VoidResult.INSTANCE;
        Object obj2 = this.arg;
        switch (kind) {
            case 0:
                CoroutineLauncher.throwOnFailure(obj);
                ForegroundPackageChecker checker = (ForegroundPackageChecker) obj2;
                // Without usage-access permission the body logs a warning and returns, leaving
                // lastCheckTime and lastPackage unchanged.
                if (!NavControllerHelper.hasUsageStatsPermission((AutoSwitchService) checker.service)) {
                    ForwardingLogger forwardingLogger = AppLogs.logger;
                    forwardingLogger.setTag("SVC/AutoSwitch");
                    forwardingLogger.warn("ForegroundPackageChecker: usage-access permission missing; skip check");
                } else {
                    // The window starts two seconds before the previous check so consecutive polls
                    // overlap; both fields are static and so shared by every checker.
                    long since = ForegroundPackageChecker.lastCheckTime - 2000;
                    String previousPackage = ForegroundPackageChecker.lastPackage;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The time is stored before querying, so the next window is anchored here even
                    // when this check finds no package.
                    ForegroundPackageChecker.lastCheckTime = currentTimeMillis;
                    String foregroundPackage;
                    // Example: last check at 100000 and now 110000 gives since 98000 and a gap of
                    // 12000 ms, under five minutes, so one query covers 98000 to 110000.
                    if (currentTimeMillis - since < 300000) {
                        foregroundPackage = checker.findForegroundPackage(since, currentTimeMillis);
                    } else {
                        // Look at the last five minutes first, then further back, at most one hour.
                        long recentStart = currentTimeMillis - 300000;
                        long olderStart = Math.max(since, currentTimeMillis - 3600000);
                        // Example: since 0 and now 10000000 give a recent window of 9700000 to
                        // 10000000 and, only if that finds nothing, an older one from 6400000 to
                        // 9700000.
                        foregroundPackage = checker.findForegroundPackage(recentStart, currentTimeMillis);
                        if (foregroundPackage == null) {
                            foregroundPackage = checker.findForegroundPackage(olderStart, recentStart);
                        }
                    }
                    // A null result or the same package as last time skips the callback;
                    // lastPackage is updated before the callback runs.
                    if (foregroundPackage != null && !foregroundPackage.equals(previousPackage)) {
                        ForwardingLogger forwardingLogger2 = AppLogs.logger;
                        forwardingLogger2.setTag("SVC/AutoSwitch");
                        forwardingLogger2.debug("Foreground app changed: %s", foregroundPackage);
                        ForegroundPackageChecker.lastPackage = foregroundPackage;
                        ((AutoSwitchCallback) checker.callback).invoke(foregroundPackage);
                    }
                }
                return unit;
            case 1:
                CoroutineLauncher.throwOnFailure(obj);
                return unit;
            case 2:
                CoroutineLauncher.throwOnFailure(obj);
                ((OnboardingPremiumFragment) obj2).updatePriceViews();
                return unit;
            case 3:
                CoroutineLauncher.throwOnFailure(obj);
                return (StateValue) obj2;
            default:
                CoroutineLauncher.throwOnFailure(obj);
                HostActivity activity = (HostActivity) obj2;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.toast_your_device_saved), 0).show();
                return unit;
        }
    }
}
