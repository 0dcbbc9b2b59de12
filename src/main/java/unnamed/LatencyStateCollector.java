package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public final class LatencyStateCollector implements FlowCollector2 {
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
                LatencyState state = (LatencyState) value;
                LatencyFragment latencyFragment = this.fragment;
                latencyFragment.isMeasuring = state instanceof LatencyMeasuring;
                boolean z = state instanceof LatencyIdle;
                int i = R.color.color_theme;
                if (z) {
                    ScreenBinding screenBinding = latencyFragment.binding;
                    ((CircularProgressIndicator) screenBinding.progressIndicator).setProgressCompat(0, false);
                    latencyFragment.setProgressColor(R.color.color_theme);
                    ScreenBinding screenBinding2 = latencyFragment.binding;
                    ((TextView) screenBinding2.latencyText).setText(latencyFragment.u(R.string.latency_placeholder));
                    latencyFragment.setRatingColor(R.color.color_theme);
                    ScreenBinding screenBinding3 = latencyFragment.binding;
                    ((TextView) screenBinding3.unitText).setVisibility(8);
                    ScreenBinding screenBinding4 = latencyFragment.binding;
                    ((TextView) screenBinding4.statusText).setText(latencyFragment.u(R.string.latency_tap_to_start));
                    latencyFragment.setAverageColor(R.color.secondary_color_text);
                    ScreenBinding screenBinding5 = latencyFragment.binding;
                    ((TextView) screenBinding5.captionText).setVisibility(8);
                    ScreenBinding screenBinding6 = latencyFragment.binding;
                    ((LinearLayout) screenBinding6.statsLayout).setVisibility(8);
                    ScreenBinding screenBinding7 = latencyFragment.binding;
                    screenBinding7.startHint.setVisibility(0);
                    ScreenBinding screenBinding8 = latencyFragment.binding;
                    screenBinding8.infoView.setVisibility(8);
                    ScreenBinding screenBinding9 = latencyFragment.binding;
                    ((MaterialButton) screenBinding9.permissionButton).setVisibility(8);
                    latencyFragment.setActionButton(R.string.latency_start, R.drawable.ic_latency);
                } else if (latencyFragment.isMeasuring) {
                    ScreenBinding screenBinding10 = latencyFragment.binding;
                    ((CircularProgressIndicator) screenBinding10.progressIndicator).setProgressCompat((((LatencyMeasuring) state).count * 100) / 8, true);
                    latencyFragment.setProgressColor(R.color.color_theme);
                    ScreenBinding screenBinding11 = latencyFragment.binding;
                    Integer lastValue = ((LatencyMeasuring) state).lastValue;
                    ((TextView) screenBinding11.latencyText).setText(lastValue != null ? String.valueOf(lastValue.intValue()) : latencyFragment.u(R.string.latency_pending));
                    latencyFragment.setRatingColor(R.color.color_theme);
                    ScreenBinding screenBinding12 = latencyFragment.binding;
                    ((TextView) screenBinding12.unitText).setVisibility(((LatencyMeasuring) state).lastValue != null ? 0 : 8);
                    ScreenBinding screenBinding13 = latencyFragment.binding;
                    ((TextView) screenBinding13.statusText).setText(latencyFragment.v(R.string.latency_measuring_count, Integer.valueOf(((LatencyMeasuring) state).count), 8));
                    latencyFragment.setAverageColor(R.color.secondary_color_text);
                    ScreenBinding screenBinding14 = latencyFragment.binding;
                    ((TextView) screenBinding14.captionText).setVisibility(8);
                    ScreenBinding screenBinding15 = latencyFragment.binding;
                    ((LinearLayout) screenBinding15.statsLayout).setVisibility(8);
                    ScreenBinding screenBinding16 = latencyFragment.binding;
                    screenBinding16.startHint.setVisibility(8);
                    ScreenBinding screenBinding17 = latencyFragment.binding;
                    screenBinding17.infoView.setVisibility(8);
                    ScreenBinding screenBinding18 = latencyFragment.binding;
                    ((MaterialButton) screenBinding18.permissionButton).setVisibility(8);
                    latencyFragment.setActionButton(R.string.latency_stop, R.drawable.ic_close);
                } else {
                    if (state instanceof LatencyResult) {
                        LatencyResult result = (LatencyResult) state;
                        int i2 = result.latency;
                        if (i2 <= 300) {
                            i = R.color.color_success;
                        } else if (i2 > 450) {
                            i = R.color.color_warning;
                        }
                        ScreenBinding screenBinding19 = latencyFragment.binding;
                        ((CircularProgressIndicator) screenBinding19.progressIndicator).setProgressCompat(BaseQuery.coerceIn(100 - (((i2 - 120) * 100) / 480), 5, 100), true);
                        latencyFragment.setProgressColor(i);
                        ScreenBinding screenBinding21 = latencyFragment.binding;
                        ((TextView) screenBinding21.latencyText).setText(String.valueOf(i2));
                        latencyFragment.setRatingColor(i);
                        ScreenBinding screenBinding22 = latencyFragment.binding;
                        ((TextView) screenBinding22.unitText).setVisibility(0);
                        ScreenBinding screenBinding23 = latencyFragment.binding;
                        if (i2 <= 300) {
                            ratingText = R.string.latency_rating_excellent;
                        } else if (i2 <= 450) {
                            ratingText = R.string.latency_rating_good;
                        } else {
                            ratingText = R.string.latency_rating_high;
                        }
                        ((TextView) screenBinding23.statusText).setText(latencyFragment.u(ratingText));
                        latencyFragment.setAverageColor(i);
                        ScreenBinding screenBinding24 = latencyFragment.binding;
                        ((TextView) screenBinding24.captionText).setText(latencyFragment.u(i2 <= 300 ? R.string.latency_rating_excellent_caption : i2 <= 450 ? R.string.latency_rating_good_caption : R.string.latency_rating_high_caption));
                        ScreenBinding screenBinding25 = latencyFragment.binding;
                        ((TextView) screenBinding25.captionText).setVisibility(0);
                        ScreenBinding screenBinding26 = latencyFragment.binding;
                        ((TextView) screenBinding26.minText).setText(latencyFragment.v(R.string.latency_value_ms, Integer.valueOf(result.min)));
                        ScreenBinding screenBinding27 = latencyFragment.binding;
                        screenBinding27.latencyValueText.setText(latencyFragment.v(R.string.latency_value_ms, Integer.valueOf(i2)));
                        ScreenBinding screenBinding28 = latencyFragment.binding;
                        screenBinding28.maxText.setText(latencyFragment.v(R.string.latency_value_ms, Integer.valueOf(result.max)));
                        ScreenBinding screenBinding29 = latencyFragment.binding;
                        ((LinearLayout) screenBinding29.statsLayout).setVisibility(0);
                        ScreenBinding screenBinding30 = latencyFragment.binding;
                        screenBinding30.startHint.setVisibility(8);
                        ScreenBinding screenBinding31 = latencyFragment.binding;
                        screenBinding31.infoView.setVisibility(8);
                        ScreenBinding screenBinding32 = latencyFragment.binding;
                        ((MaterialButton) screenBinding32.permissionButton).setVisibility(8);
                        latencyFragment.setActionButton(R.string.latency_measure_again, R.drawable.ic_latency);
                    } else if (state instanceof LatencyFailure) {
                        ScreenBinding screenBinding33 = latencyFragment.binding;
                        ((CircularProgressIndicator) screenBinding33.progressIndicator).setProgressCompat(0, false);
                        latencyFragment.setProgressColor(R.color.color_warning);
                        ScreenBinding screenBinding34 = latencyFragment.binding;
                        ((TextView) screenBinding34.latencyText).setText(latencyFragment.u(R.string.latency_placeholder));
                        latencyFragment.setRatingColor(R.color.secondary_color_text);
                        ScreenBinding screenBinding35 = latencyFragment.binding;
                        ((TextView) screenBinding35.unitText).setVisibility(8);
                        ScreenBinding screenBinding36 = latencyFragment.binding;
                        ((TextView) screenBinding36.statusText).setText(latencyFragment.u(R.string.latency_failed_short));
                        latencyFragment.setAverageColor(R.color.secondary_color_text);
                        ScreenBinding screenBinding37 = latencyFragment.binding;
                        ((TextView) screenBinding37.captionText).setVisibility(8);
                        ScreenBinding screenBinding38 = latencyFragment.binding;
                        ((LinearLayout) screenBinding38.statsLayout).setVisibility(8);
                        ScreenBinding screenBinding39 = latencyFragment.binding;
                        screenBinding39.startHint.setVisibility(8);
                        LatencyFailure failure = (LatencyFailure) state;
                        int ordinal = failure.issue.ordinal();
                        if (ordinal == 0) {
                            i = R.string.latency_error_no_signal;
                        } else if (ordinal == 1) {
                            i = R.string.latency_error_permission;
                        } else {
                            if (ordinal != 2) {
                                ErrorHelper.a();
                                return null;
                            }
                            i = R.string.latency_error_output;
                        }
                        latencyFragment.showError(latencyFragment.u(i));
                        ScreenBinding screenBinding40 = latencyFragment.binding;
                        MaterialButton materialButton = (MaterialButton) screenBinding40.permissionButton;
                        AudioIssue audioIssue = AudioIssue.MIC_UNAVAILABLE;
                        AudioIssue audioIssue2 = failure.issue;
                        materialButton.setVisibility((audioIssue2 != audioIssue || oj4.d(latencyFragment.Z(), "android.permission.RECORD_AUDIO") == 0) ? 8 : 0);
                        latencyFragment.setActionButton(R.string.latency_start, R.drawable.ic_latency);
                    } else {
                        ErrorHelper.a();
                        return null;
                    }
                }
                latencyFragment.updateHistoryList();
                latencyFragment.updateInstructionsChevron();
                return as3.a;
            case 1:
                ((List) value).getClass();
                this.fragment.updateHistoryList();
                return as3.a;
            case 2:
                ((Boolean) value).getClass();
                this.fragment.updateHistoryChevron();
                return as3.a;
            case 3:
                ((Boolean) value).getClass();
                this.fragment.updateInstructionsChevron();
                return as3.a;
            default:
                ((ConnectionStatus) value).getClass();
                this.fragment.updateSubtitle();
                return as3.a;
        }
    }
}
