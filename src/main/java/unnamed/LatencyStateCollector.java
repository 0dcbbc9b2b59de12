/*
 * Flow collector that reacts to values emitted for LatencyFragment, with kind choosing the
 * reaction. Kind 0 receives a TaskStatus and redraws the whole latency screen for idle, measuring,
 * result or failure, then refreshes the history list and instructions chevron. Kinds 1 to 3 and
 * the default only check the value and refresh one section. Handled values return Unit.INSTANCE;
 * an unmatched state or failure issue returns null after ErrorHelper.noWhenBranchMatched and skips
 * the trailing refreshes.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

public final class LatencyStateCollector implements FlowCollector2 {
    /**
     * 0 for TaskStatus, 1 for a List, 2 and 3 for Boolean, any other value for ConnectionStatus.
     */
    public final int kind;
    public final LatencyFragment fragment;

    public LatencyStateCollector(LatencyFragment latencyFragment, int i) {
        this.kind = i;
        this.fragment = latencyFragment;
    }

    @Override
    public final Object emit(Object value, Continuation2 continuation2) {
        int ratingText;
        switch (this.kind) {
            case 0:
                TaskStatus state = (TaskStatus) value;
                LatencyFragment latencyFragment = this.fragment;
                // Set before branching, so the else-if below tests this emission; true only for
                // ProgressState.
                latencyFragment.isMeasuring = state instanceof ProgressState;
                boolean z = state instanceof LatencyIdle;
                // Starts as the theme colour and is reused: the result branch may swap in a
                // success or warning colour, and the failure branch overwrites it with a string
                // resource id for the error message.
                int i = R.color.color_theme;
                if (z) {
                    // Idle: progress drops to 0 without animation, the value shows the placeholder
                    // and the hint asks to tap to start, while inputLayout, captionText and
                    // inputField are hidden.
                    ScreenBinding screenBinding = latencyFragment.binding;
                    ((CircularProgressIndicator) screenBinding.progressIndicator).setProgressCompat(0, false);
                    latencyFragment.setProgressColor(R.color.color_theme);
                    ScreenBinding screenBinding2 = latencyFragment.binding;
                    ((TextView) screenBinding2.refreshLayout).setText(latencyFragment.getString(R.string.latency_placeholder));
                    latencyFragment.setRatingColor(R.color.color_theme);
                    ScreenBinding screenBinding3 = latencyFragment.binding;
                    ((TextView) screenBinding3.inputLayout).setVisibility(8);
                    ScreenBinding screenBinding4 = latencyFragment.binding;
                    ((TextView) screenBinding4.recyclerList).setText(latencyFragment.getString(R.string.latency_tap_to_start));
                    latencyFragment.setAverageColor(R.color.secondary_color_text);
                    ScreenBinding screenBinding5 = latencyFragment.binding;
                    ((TextView) screenBinding5.captionText).setVisibility(8);
                    ScreenBinding screenBinding6 = latencyFragment.binding;
                    ((LinearLayout) screenBinding6.inputField).setVisibility(8);
                    ScreenBinding screenBinding7 = latencyFragment.binding;
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE; bottomLayout is shown only
                    // in the idle state, and footerLayout is hidden in every state.
                    screenBinding7.bottomLayout.setVisibility(0);
                    ScreenBinding screenBinding8 = latencyFragment.binding;
                    screenBinding8.footerLayout.setVisibility(8);
                    ScreenBinding screenBinding9 = latencyFragment.binding;
                    ((MaterialButton) screenBinding9.rootView).setVisibility(8);
                    latencyFragment.setActionButton(R.string.latency_start, R.drawable.ic_latency);
                } else if (latencyFragment.isMeasuring) {
                    // A run has 8 samples, so done maps to a percentage by integer division: done
                    // 3 gives 300 / 8 = 37, and the animated update moves the ring there.
                    ScreenBinding screenBinding10 = latencyFragment.binding;
                    ((CircularProgressIndicator) screenBinding10.progressIndicator).setProgressCompat((((ProgressState) state).done * 100) / 8, true);
                    latencyFragment.setProgressColor(R.color.color_theme);
                    // The latest sample is shown when present; while lastMs is null the pending
                    // text appears and inputLayout is hidden.
                    ScreenBinding screenBinding11 = latencyFragment.binding;
                    Integer lastValue = ((ProgressState) state).lastMs;
                    ((TextView) screenBinding11.refreshLayout).setText(lastValue != null ? String.valueOf(lastValue.intValue()) : latencyFragment.getString(R.string.latency_pending));
                    latencyFragment.setRatingColor(R.color.color_theme);
                    ScreenBinding screenBinding12 = latencyFragment.binding;
                    ((TextView) screenBinding12.inputLayout).setVisibility(((ProgressState) state).lastMs != null ? 0 : 8);
                    ScreenBinding screenBinding13 = latencyFragment.binding;
                    ((TextView) screenBinding13.recyclerList).setText(latencyFragment.getString(R.string.latency_measuring_count, Integer.valueOf(((ProgressState) state).done), 8));
                    latencyFragment.setAverageColor(R.color.secondary_color_text);
                    ScreenBinding screenBinding14 = latencyFragment.binding;
                    ((TextView) screenBinding14.captionText).setVisibility(8);
                    ScreenBinding screenBinding15 = latencyFragment.binding;
                    ((LinearLayout) screenBinding15.inputField).setVisibility(8);
                    ScreenBinding screenBinding16 = latencyFragment.binding;
                    screenBinding16.bottomLayout.setVisibility(8);
                    ScreenBinding screenBinding17 = latencyFragment.binding;
                    screenBinding17.footerLayout.setVisibility(8);
                    ScreenBinding screenBinding18 = latencyFragment.binding;
                    ((MaterialButton) screenBinding18.rootView).setVisibility(8);
                    // While measuring, the action button offers stop with a close icon.
                    latencyFragment.setActionButton(R.string.latency_stop, R.drawable.ic_close);
                } else {
                    if (state instanceof LatencyResult) {
                        LatencyResult result = (LatencyResult) state;
                        int i2 = result.latency;
                        // Colour bands: 300 ms or less uses success, above 450 uses warning, and
                        // 301 to 450 keeps the theme colour set above.
                        if (i2 <= 300) {
                            i = R.color.color_success;
                        } else if (i2 > 450) {
                            i = R.color.color_warning;
                        }
                        // The ring shows a score of 100 - (latency - 120) * 100 / 480, clamped to
                        // 5..100 with integer division: 120 gives 100, 300 gives 100 - 37 = 63,
                        // 600 gives 0 and is raised to 5, and 60 gives 112 and is cut to 100.
                        ScreenBinding screenBinding19 = latencyFragment.binding;
                        ((CircularProgressIndicator) screenBinding19.progressIndicator).setProgressCompat(RangesKt.coerceIn(100 - (((i2 - 120) * 100) / 480), 5, 100), true);
                        latencyFragment.setProgressColor(i);
                        ScreenBinding screenBinding21 = latencyFragment.binding;
                        ((TextView) screenBinding21.refreshLayout).setText(String.valueOf(i2));
                        latencyFragment.setRatingColor(i);
                        ScreenBinding screenBinding22 = latencyFragment.binding;
                        ((TextView) screenBinding22.inputLayout).setVisibility(0);
                        ScreenBinding screenBinding23 = latencyFragment.binding;
                        // The rating text uses the same 300 and 450 bands as the colour, and the
                        // caption below does too.
                        if (i2 <= 300) {
                            ratingText = R.string.latency_rating_excellent;
                        } else if (i2 <= 450) {
                            ratingText = R.string.latency_rating_good;
                        } else {
                            ratingText = R.string.latency_rating_high;
                        }
                        ((TextView) screenBinding23.recyclerList).setText(latencyFragment.getString(ratingText));
                        latencyFragment.setAverageColor(i);
                        ScreenBinding screenBinding24 = latencyFragment.binding;
                        ((TextView) screenBinding24.captionText).setText(latencyFragment.getString(i2 <= 300 ? R.string.latency_rating_excellent_caption : i2 <= 450 ? R.string.latency_rating_good_caption : R.string.latency_rating_high_caption));
                        ScreenBinding screenBinding25 = latencyFragment.binding;
                        ((TextView) screenBinding25.captionText).setVisibility(0);
                        // The minimum, the measured latency and the maximum are each formatted
                        // through latency_value_ms, and then their inputField group is shown.
                        ScreenBinding screenBinding26 = latencyFragment.binding;
                        ((TextView) screenBinding26.firstAction).setText(latencyFragment.getString(R.string.latency_value_ms, Integer.valueOf(result.min)));
                        ScreenBinding screenBinding27 = latencyFragment.binding;
                        screenBinding27.subtitleText.setText(latencyFragment.getString(R.string.latency_value_ms, Integer.valueOf(i2)));
                        ScreenBinding screenBinding28 = latencyFragment.binding;
                        screenBinding28.hintText.setText(latencyFragment.getString(R.string.latency_value_ms, Integer.valueOf(result.max)));
                        ScreenBinding screenBinding29 = latencyFragment.binding;
                        ((LinearLayout) screenBinding29.inputField).setVisibility(0);
                        ScreenBinding screenBinding30 = latencyFragment.binding;
                        screenBinding30.bottomLayout.setVisibility(8);
                        ScreenBinding screenBinding31 = latencyFragment.binding;
                        screenBinding31.footerLayout.setVisibility(8);
                        ScreenBinding screenBinding32 = latencyFragment.binding;
                        ((MaterialButton) screenBinding32.rootView).setVisibility(8);
                        // After a result the action offers to measure again.
                        latencyFragment.setActionButton(R.string.latency_measure_again, R.drawable.ic_latency);
                    } else if (state instanceof LatencyFailure) {
                        // Failure: the ring resets to 0 in the warning colour and the value
                        // returns to the placeholder with a short failed message.
                        ScreenBinding screenBinding33 = latencyFragment.binding;
                        ((CircularProgressIndicator) screenBinding33.progressIndicator).setProgressCompat(0, false);
                        latencyFragment.setProgressColor(R.color.color_warning);
                        ScreenBinding screenBinding34 = latencyFragment.binding;
                        ((TextView) screenBinding34.refreshLayout).setText(latencyFragment.getString(R.string.latency_placeholder));
                        latencyFragment.setRatingColor(R.color.secondary_color_text);
                        ScreenBinding screenBinding35 = latencyFragment.binding;
                        ((TextView) screenBinding35.inputLayout).setVisibility(8);
                        ScreenBinding screenBinding36 = latencyFragment.binding;
                        ((TextView) screenBinding36.recyclerList).setText(latencyFragment.getString(R.string.latency_failed_short));
                        latencyFragment.setAverageColor(R.color.secondary_color_text);
                        ScreenBinding screenBinding37 = latencyFragment.binding;
                        ((TextView) screenBinding37.captionText).setVisibility(8);
                        ScreenBinding screenBinding38 = latencyFragment.binding;
                        ((LinearLayout) screenBinding38.inputField).setVisibility(8);
                        ScreenBinding screenBinding39 = latencyFragment.binding;
                        screenBinding39.bottomLayout.setVisibility(8);
                        LatencyFailure failure = (LatencyFailure) state;
                        // Issue ordinal 0 maps to the no-signal message, 1 to the permission
                        // message and 2 to the output message; i now holds a string id rather than
                        // a colour.
                        int ordinal = failure.issue.ordinal();
                        if (ordinal == 0) {
                            i = R.string.latency_error_no_signal;
                        } else if (ordinal == 1) {
                            i = R.string.latency_error_permission;
                        } else {
                            // Any other ordinal returns null before showError, so no message is
                            // shown and the trailing refreshes are skipped.
                            if (ordinal != 2) {
                                ErrorHelper.noWhenBranchMatched();
                                return null;
                            }
                            i = R.string.latency_error_output;
                        }
                        latencyFragment.showError(latencyFragment.getString(i));
                        ScreenBinding screenBinding40 = latencyFragment.binding;
                        // The extra button appears only when the issue is MIC_UNAVAILABLE and
                        // RECORD_AUDIO is not granted; checkSelfPermission returns 0 for granted.
                        MaterialButton materialButton = (MaterialButton) screenBinding40.rootView;
                        AudioIssue audioIssue = AudioIssue.MIC_UNAVAILABLE;
                        AudioIssue audioIssue2 = failure.issue;
                        materialButton.setVisibility((audioIssue2 != audioIssue || ContextCompat.checkSelfPermission(latencyFragment.requireContext(), "android.permission.RECORD_AUDIO") == 0) ? 8 : 0);
                        latencyFragment.setActionButton(R.string.latency_start, R.drawable.ic_latency);
                    } else {
                        // Any other TaskStatus type changes only isMeasuring and returns null.
                        ErrorHelper.noWhenBranchMatched();
                        return null;
                    }
                }
                // Runs for every handled state, so the history list and instructions chevron
                // follow the new screen.
                latencyFragment.updateHistoryList();
                latencyFragment.updateInstructionsChevron();
                return Unit.INSTANCE;
            // Kinds 1 to 3 use the value only for the cast and getClass, which throw
            // ClassCastException for a wrong type or NullPointerException for null, and then
            // refresh one section.
            case 1:
                ((List) value).getClass();
                this.fragment.updateHistoryList();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) value).getClass();
                this.fragment.updateHistoryChevron();
                return Unit.INSTANCE;
            case 3:
                ((Boolean) value).getClass();
                this.fragment.updateInstructionsChevron();
                return Unit.INSTANCE;
            // Any kind other than 0 to 3 treats the value as ConnectionStatus and refreshes the
            // subtitle.
            default:
                ((ConnectionStatus) value).getClass();
                this.fragment.updateSubtitle();
                return Unit.INSTANCE;
        }
    }
}
