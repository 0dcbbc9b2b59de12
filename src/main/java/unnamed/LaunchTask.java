/*
 * Click action that launches a CodecListUpdateCoroutine in the sheet's coroutine scope and returns
 * Unit. The stored mode chooses the coroutine's integer argument.
 */
package unnamed;

import kotlin.Unit;

public final class LaunchTask implements ClickAction {
    public final int mode;
    public final VolumeControlSheet viewModel;

    public LaunchTask(VolumeControlSheet volumeControlSheet, int i) {
        this.mode = i;
        this.viewModel = volumeControlSheet;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        VolumeControlSheet viewModel = this.viewModel;
        // Mode 0 passes 1 to the coroutine, and any other mode passes 0.
        switch (i) {
            case 0:
                CoroutineLauncher.launch(viewModel.coroutineScope, null, null, new CodecListUpdateCoroutine(viewModel, null, 1), 3);
                return unit;
            default:
                CoroutineLauncher.launch(viewModel.coroutineScope, null, null, new CodecListUpdateCoroutine(viewModel, null, 0), 3);
                return unit;
        }
    }
}
