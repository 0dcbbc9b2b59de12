package unnamed;

import kotlin.Unit;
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
        // Kind 0 launches a sample-rate switch on IO for every value without cancelling earlier
        // ones. Other kinds replace the previous switch job.
        switch (kind) {
            case 0: {
                Integer sampleRate = (Integer) value;
                MiscAdapter companion = AutoSwitchService.Companion;
                CoroutineScopeHolder scope = ClockSource.scopeOf(service);
                TaskDispatcher dispatcher = DispatcherDefaults.MAIN;
                CoroutineLauncher.launch(scope, DefaultDispatcher.IO, null, new SampleRateSwitchCoroutine(service, sampleRate, null), 2);
                break;
            }
            default: {
                String text = (String) value;
                MiscAdapter companion = AutoSwitchService.Companion;
                text.getClass();
                TaskHandle previousJob = service.switchJob;
                if (previousJob != null) {
                    previousJob.cancel(null);
                }

                int length = text.length();
                // Empty text only cancels, and switchJob keeps referring to the cancelled job.
                if (length != 0) {
                    service.switchJob = CoroutineLauncher.launch(ClockSource.scopeOf(service), null, null, new CoroutineStateMachine2(service, text, null), 3);
                }
                break;
            }
        }
        return unit;
    }
}
