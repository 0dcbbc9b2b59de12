/*
 * One click listener class shared by several controls of HciVisualizerFragment; the action number
 * given at construction picks what onClick does. Actions 0 and 1 scroll the list to its first or
 * last row, 2 opens the HCI overview dialog, 3 starts loading, 4 navigates up, and any other
 * number toggles auto-refresh. All work reads or changes state held by the fragment and its
 * BluetoothStatsViewModel; the listener keeps none beyond the fragment and the action.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

public final class HciClickListener implements View.OnClickListener {

    public final int action;
    public final HciVisualizerFragment fragment;

    public HciClickListener(HciVisualizerFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HciVisualizerFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                fragment.scrollToPosition(0);
                return;
            case 1:
                // Records the current auto-refresh value on the fragment before jumping to the
                // last row; with an empty adapter the target position is -1.
                fragment.hasPendingState = ((Boolean) fragment.getViewModel().isAutoRefreshingFlow().getValue()).booleanValue();
                HciPacketAdapter profileAdapter = fragment.adapter;
                if (profileAdapter != null) {
                    fragment.scrollToPosition(profileAdapter.getItemCount() - 1);
                    return;
                } else {
                    // An adapter not yet assigned ends in an uninitialized-property exception
                    // naming adapter.
                    Equality.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 2:
                // Checking the tag first keeps a repeated tap from stacking a second dialog, and
                // no dialog opens until stats results exist.
                if (fragment.getChildFragmentManager().findFragmentByTag("hci_overview") == null) {
                    BluetoothStatsViewModel viewModel = fragment.getViewModel();
                    if (viewModel.getStatsResultFlow().getValue() != null) {
                        new HciOverviewDialog().show(fragment.getChildFragmentManager(), "hci_overview");
                    }
                }
                return;
            case 3:
                fragment.getViewModel().startLoading();
                return;
            case 4:
                NavControllerHelper.findNavController(fragment).navigateUp();
                return;
            default:
                BluetoothStatsViewModel viewModel2 = fragment.getViewModel();
                boolean booleanValue = ((Boolean) fragment.getViewModel().isAutoRefreshingFlow().getValue()).booleanValue();
                boolean z2 = !booleanValue;
                MutableStateFlow state = viewModel2.isAutoRefreshingState;
                // Enabling auto-refresh while the view model is paused sets the state to true and
                // starts a full load instead of a dump refresh.
                if (!booleanValue && ((Boolean) viewModel2.isPausedState.getValue()).booleanValue()) {
                    Boolean bool = Boolean.TRUE;
                    state.getClass();
                    state.setValue(bool);
                    viewModel2.startLoading();
                } else if (((Boolean) state.getValue()).booleanValue() != z2) {
                    state.setValue(Boolean.valueOf(z2));
                    if (z2) {
                        viewModel2.refreshDump();
                    } else {
                        Job job = viewModel2.updateJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        viewModel2.updateJob = null;
                    }
                    if (viewModel2.statsState.getValue() instanceof LoadedState) {
                        viewModel2.publishStats();
                    }
                }
                return;
        }
    }
}
