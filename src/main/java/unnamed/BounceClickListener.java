/*
 * Click handler that, unless animated is set, shrinks the clicked view to 60% and springs it back
 * with an overshoot over 320 ms. It then passes its DeviceCodecSettings to the holder's
 * onItemClick callback if one is set.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class BounceClickListener implements View.OnClickListener {
    public final boolean animated;
    public final CallbackHolder callbackHolder;
    public final DeviceCodecSettings payload;

    public BounceClickListener(boolean animated, CallbackHolder callbackHolder, DeviceCodecSettings deviceCodecSettings) {
        this.animated = animated;
        this.callbackHolder = callbackHolder;
        this.payload = deviceCodecSettings;
    }

    @Override
    public final void onClick(View view) {
        if (!animated) {
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(320).setInterpolator(new OvershootInterpolator(3.0f)).start();
        }
        // The callback is read at click time, so one set after construction is still used, and a
        // null callback skips the call.
        DefaultHeadsetCallback defaultHeadsetCallback = callbackHolder.onItemClick;
        if (defaultHeadsetCallback != null) {
            defaultHeadsetCallback.invoke(payload);
        }
    }
}
