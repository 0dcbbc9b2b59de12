/*
 * Supplier that, when invoked, launches a coroutine in the dialog's coroutineScope that runs a
 * ConfigUpdateWorker on the dialog. Kind 0 builds the worker with argument 1, and any other kind
 * builds it with 0. invoke returns Unit at once and does not wait for the coroutine to finish.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ServiceStarter implements Supplier {
    public final int kind;
    public final ExecutionDelayDialog dialog;

    public ServiceStarter(ExecutionDelayDialog executionDelayDialog, int i) {
        this.kind = i;
        this.dialog = executionDelayDialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ExecutionDelayDialog executionDelayDialog = this.dialog;
        switch (this.kind) {
            case 0:
                // The lambda ignores its scope and passes its continuation to run, so the worker
                // suspends as part of the launched coroutine.
                CoroutineLauncher.launch(executionDelayDialog.coroutineScope, null, null, (Function2) (scope, continuation) -> new ConfigUpdateWorker(1, executionDelayDialog).run((Continuation) continuation), 3);
                return unit;
            default:
                CoroutineLauncher.launch(executionDelayDialog.coroutineScope, null, null, (Function2) (scope, continuation) -> new ConfigUpdateWorker(0, executionDelayDialog).run((Continuation) continuation), 3);
                return unit;
        }
    }
}
