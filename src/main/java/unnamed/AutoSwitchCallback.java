/*
 * Hands a single-argument callback off to work on an AutoSwitchService, with the branch chosen by
 * the kind fixed at construction. Kind 0 takes an Integer sample rate and launches a
 * SampleRateSwitchCoroutine on the service's lifecycle scope with the IO dispatcher. Any other
 * kind takes a String, cancels the service's pending switchJob and, for non-empty text, launches a
 * new coroutine whose job replaces it. Every call returns Unit.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

public final class AutoSwitchCallback implements UnaryFunction {
    public final int kind;
    public final AutoSwitchService service;

    public AutoSwitchCallback(AutoSwitchService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AutoSwitchService service = this.service;
        switch (kind) {
            case 0: {
                Integer sampleRate = (Integer) value;
                AutoSwitchService.Companion companion = AutoSwitchService.Companion;
                CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(service);
                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                CoroutineLauncher.launch(scope, Dispatchers.getIO(), null, new SampleRateSwitchCoroutine(service, sampleRate, null), 2);
                break;
            }
            default: {
                String text = (String) value;
                AutoSwitchService.Companion companion = AutoSwitchService.Companion;
                // A null value throws NullPointerException here, before any job is touched.
                text.getClass();
                // Cancelling first means a new string supersedes the coroutine started for the
                // previous one. An empty string only cancels, and switchJob keeps referring to the
                // cancelled job.
                Job previousJob = service.switchJob;
                if (previousJob != null) {
                    previousJob.cancel(null);
                }

                int length = text.length();
                if (length != 0) {
                    service.switchJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(service), null, null, new CoroutineStateMachine2(service, text, null), 3);
                }
                break;
            }
        }
        return unit;
    }
}
