package unnamed;

import android.animation.ValueAnimator;

import com.jaltelin.bluetooth_codec_converter.ui.premium.AuroraView;

/** Moves the aurora's blobs: each animator frame sets the view's phase and redraws it. */
public final class AuroraUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AuroraView view;
    public final byte kind;

    public AuroraUpdateListener(AuroraView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.phase = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
