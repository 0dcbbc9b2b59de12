/*
 * Resets an equalizer slider on double tap and notifies its listeners. The type fixed at
 * construction picks the view class: 0 casts to BidirectionalSeekBar, 1 to
 * HorizontalEqualizerSeekBar, and any other value to VerticalEqualizerSeekBar. A view of another
 * class throws ClassCastException at the first double tap. Each branch sets the value, calls the
 * change listener with Boolean.TRUE, then calls the stop-tracking listener, skipping either one
 * when it is null.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.BidirectionalSeekBar;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.HorizontalEqualizerSeekBar;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.VerticalEqualizerSeekBar;

public final class SliderDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final int type;
    public final View view;
    
    public SliderDoubleTapListener(final View view, final int category) {
        super();
        this.type = category;
        this.view = view;
    }
    
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        // A null event throws NullPointerException here.
        motionEvent.getClass();
        
        switch (this.type) {
            default: {
                final VerticalEqualizerSeekBar verticalEqualizerSeekBar = (VerticalEqualizerSeekBar)this.view;
                // The vertical bar resets to 0.0f, and its listener receives the literal 0.0f
                // rather than a value re-read through getValue.
                verticalEqualizerSeekBar.setValue(0.0f);
                final SuspendFunction2 onChangeListener = verticalEqualizerSeekBar.getOnChangeListener();
                if (onChangeListener != null) {
                    onChangeListener.invoke(0.0f, Boolean.TRUE);
                }
                // Stop-tracking runs after the change listener, so it sees the already reset
                // value.
                final Callback2 onStopTrackingListener = verticalEqualizerSeekBar.getOnStopTrackingListener();
                if (onStopTrackingListener != null) {
                    onStopTrackingListener.invoke();
                }
                // Returning true consumes the double tap.
                return true;
            }
            case 1: {
                final HorizontalEqualizerSeekBar horizontalEqualizerSeekBar = (HorizontalEqualizerSeekBar)this.view;
                // The horizontal bar resets to getValueFrom() rather than 0, and the value
                // reported to the listener is read back after setting.
                horizontalEqualizerSeekBar.setValue(horizontalEqualizerSeekBar.getValueFrom());
                final SuspendFunction2 onChangeListener2 = horizontalEqualizerSeekBar.getOnChangeListener();
                if (onChangeListener2 != null) {
                    onChangeListener2.invoke(horizontalEqualizerSeekBar.getValue(), Boolean.TRUE);
                }
                final Callback2 onStopTrackingListener2 = horizontalEqualizerSeekBar.getOnStopTrackingListener();
                if (onStopTrackingListener2 != null) {
                    onStopTrackingListener2.invoke();
                }
                return true;
            }
            case 0: {
                final BidirectionalSeekBar bidirectionalSeekBar = (BidirectionalSeekBar)this.view;
                // Reset to 0.0f, then getValue is read back for the listener, as in the horizontal
                // branch.
                bidirectionalSeekBar.setValue(0.0f);
                final SuspendFunction2 onValueChangeListener = bidirectionalSeekBar.getOnValueChangeListener();
                if (onValueChangeListener != null) {
                    onValueChangeListener.invoke(bidirectionalSeekBar.getValue(), Boolean.TRUE);
                }
                final Callback2 onStopTrackingListener3 = bidirectionalSeekBar.getOnStopTrackingListener();
                if (onStopTrackingListener3 != null) {
                    onStopTrackingListener3.invoke();
                }
                return true;
            }
        }
        
    }
}
