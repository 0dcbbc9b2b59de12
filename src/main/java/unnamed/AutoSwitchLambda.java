/*
 * Adapts one AutoSwitchService to a one-argument callback, and the type byte set at construction
 * picks the branch on every call. Type 0 reads the argument as an Integer and launches a coroutine
 * on the service's lifecycle scope with the default dispatcher. Any other type reads it as a
 * String, cancels the job held in the service's w field, and starts a replacement only for a
 * non-empty string.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

public final class AutoSwitchLambda implements ConfigFunction {
    public final byte type;
    public final AutoSwitchService service;

    public AutoSwitchLambda(AutoSwitchService autoSwitchService, byte type) {
        this.type = type;
        this.service = autoSwitchService;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.type;
        Unit unit = Unit.INSTANCE;
        AutoSwitchService autoSwitchService = this.service;
        switch (kind) {
            case 0:
                Integer value = (Integer) obj;
                pl1 companion = AutoSwitchService.V;

                CoroutineScope scope = LifecycleScopes.n(autoSwitchService);
                CoroutineContext2 defaultContext = DispatcherHolder.a;
                Coroutines.m(scope, DefaultDispatcher.c, null, new cj(autoSwitchService, value, null), 2);
                return unit;
            default:
                String str = (String) obj;
                pl1 serviceCompanion = AutoSwitchService.V;
                // A null string throws NullPointerException here, before the running job is
                // touched.
                str.getClass();
                Job activeJob = autoSwitchService.w;
                if (activeJob != null) {
                    activeJob.cancel(null);
                }
                // An empty string stops after the cancel, so w still holds the cancelled job.
                if (str.length() != 0) {
                    autoSwitchService.w = Coroutines.m(LifecycleScopes.n(autoSwitchService), null, null, new n(autoSwitchService, str, null), 3);
                }
                return unit;
        }
    }
}
