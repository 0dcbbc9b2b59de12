/*
 * Handles clicks on the latency screen, with action choosing the behavior. Action 0 navigates up,
 * 1 starts or stops a measurement, 2 requests the microphone permission, and 3 clears the stored
 * history. Action 4 and any other value toggle one of two collapsible sections with an animated
 * transition and save the new state in preferences. All state lives in the fragment and its view
 * model; this listener only reads and updates it.
 */
package unnamed;

import kotlinx.coroutines.Job;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;

import kotlin.collections.CollectionsKt;

public final class LatencyClickListener implements View.OnClickListener {
    public final int action;
    public final LatencyFragment fragment;

    public LatencyClickListener(LatencyFragment latencyFragment, int i) {
        this.action = i;
        this.fragment = latencyFragment;
    }

    // action selects which control of the latency screen this listener is bound to
    @Override
    public final void onClick(View view) {
        int action = this.action;
        float rotation = 180.0F;
        LatencyFragment fragment = this.fragment;
        switch (action) {
            case 0:
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            case 1: {
                // A running job is stopped first, whatever the connection state. Otherwise a
                // connected device is required and then the microphone permission. Without the
                // permission the launcher asks for it and no measurement starts here.
                Job job = fragment.getLatencyViewModel().measurementJob;
                if (job != null && job.isActive()) {
                    fragment.getLatencyViewModel().stop();
                } else if (!fragment.isDeviceConnected()) {
                    String message = fragment.getString(R.string.latency_error_no_device);
                    fragment.showError(message);
                } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0) {
                    fragment.startMeasurement();
                } else {
                    fragment.permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                }
                return;
            }
            case 2:
                fragment.permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                return;
            case 3: {
                LatencyViewModel viewModel = fragment.getLatencyViewModel();
                MutableState entries = viewModel.entries;
                // Both the in-memory list and the stored "entries" key are cleared, so memory and
                // preferences agree afterwards.
                entries.updateState(null, CollectionsKt.emptyList());
                viewModel.prefs.edit().remove("entries").apply();
                return;
            }
            case 4: {
                // With no binding the click does nothing, because there are no views to animate.
                if (fragment.binding != null) {
                    TransitionSet transitionSet = new TransitionSet();
                    // Ordering 0 is ORDERING_TOGETHER, so the bounds change and the fade run at
                    // the same time.
                    transitionSet.setOrdering(0);
                    transitionSet.addTransition(new ChangeBounds());
                    Transition fade = new Fade();
                    ScreenBinding binding = fragment.binding;
                    transitionSet.addTransition(fade.addTarget(binding.headerLayout));
                    transitionSet.setDuration(200L);
                    transitionSet.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    // beginDelayedTransition has to come before the expanded state changes, so the
                    // layout changes that follow are animated over 200 ms.
                    TransitionManager.beginDelayedTransition(binding.footerLayout, transitionSet);
                    // The target angle comes from the value before it is toggled. An expanded
                    // section rotates the icon back to 0, and a collapsed one rotates it to 180,
                    // so the icon sits at 180 while the section is expanded.
                    binding.leadingIcon.animate()
                            .rotation(((Boolean) fragment.getLatencyViewModel().historyExpanded.getValue()).booleanValue() ? 0.0F : rotation)
                            .setDuration(200L).start();
                    LatencyViewModel viewModel = fragment.getLatencyViewModel();
                    MutableState expanded = viewModel.historyExpanded;
                    // The toggled value goes both into the view-model state and into the
                    // "expanded" preference, so the choice is restored later.
                    boolean isExpanded = !(Boolean) expanded.getValue();
                    expanded.updateState(null, isExpanded);
                    viewModel.prefs.edit().putBoolean("expanded", isExpanded).apply();
                }
                return;
            }
            // Mirrors case 4 for the instructions section. It uses the side and bottom layouts,
            // the trailing icon, instructionsExpanded and the "instr_expanded" preference key.
            default: {
                if (fragment.binding != null) {
                    TransitionSet transitionSet = new TransitionSet();
                    transitionSet.setOrdering(0);
                    transitionSet.addTransition(new ChangeBounds());
                    Transition fade = new Fade();
                    ScreenBinding binding = fragment.binding;
                    transitionSet.addTransition(fade.addTarget(binding.sideLayout));
                    transitionSet.setDuration(200L);
                    transitionSet.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    TransitionManager.beginDelayedTransition(binding.bottomLayout, transitionSet);
                    binding.trailingIcon.animate()
                            .rotation(((Boolean) fragment.getLatencyViewModel().instructionsExpanded.getValue()).booleanValue() ? 0.0F : rotation)
                            .setDuration(200L).start();
                    LatencyViewModel viewModel = fragment.getLatencyViewModel();
                    MutableState instrExpanded = viewModel.instructionsExpanded;
                    boolean isExpanded = !(Boolean) instrExpanded.getValue();
                    instrExpanded.updateState(null, isExpanded);
                    viewModel.prefs.edit().putBoolean("instr_expanded", isExpanded).apply();
                }
                return;
            }
        }
    }
}
