package unnamed;

import kotlin.Unit;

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
                CoroutineLauncher.launch(executionDelayDialog.coroutineScope, null, null, new ConfigUpdateWorker(executionDelayDialog, null, 1), 3);
                return unit;
            default:
                CoroutineLauncher.launch(executionDelayDialog.coroutineScope, null, null, new ConfigUpdateWorker(executionDelayDialog, null, 0), 3);
                return unit;
        }
    }
}
