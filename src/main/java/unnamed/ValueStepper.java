package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Steps a value between min and max with an increase and a decrease button. A tap moves it one step;
 * holding a button keeps stepping every repeatDelay milliseconds until it is let go. Each step is
 * reported through onVolumeChange, the value at release through onVolumeSet.
 */
public final class ValueStepper {
    public View increaseView;
    public View decreaseView;
    public long value;
    public long min;
    public long max;
    public long repeatDelay;
    public long step;
    public ValueStepperListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable repeater;

    public final void attach() {
        bind(increaseView, step);
        bind(decreaseView, -step);
    }

    private void bind(View button, long delta) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stepBy(delta);
                    repeater = new Runnable() {
                        @Override
                        public void run() {
                            stepBy(delta);
                            handler.postDelayed(this, repeatDelay);
                        }
                    };
                    // Repeating starts once the press is a long press, so a tap is one step only.
                    handler.postDelayed(repeater, ViewConfiguration.getLongPressTimeout());
                    v.setPressed(true);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(repeater);
                    v.setPressed(false);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    if (listener != null) {
                        listener.onVolumeSet(value);
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private void stepBy(long delta) {
        long next = Math.max(min, Math.min(max, value + delta));
        if (next == value) {
            return;
        }
        value = next;
        if (listener != null) {
            listener.onVolumeChange(value);
        }
    }
}
