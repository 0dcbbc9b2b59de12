package unnamed;

import android.animation.Animator;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;

/**
 * End actions of the codec database screen's fades (DispatchRunnable's tasks 6 and 7): kind 6
 * hides the faded loading container and stops the subtitle pulse, kind 7 hides the faded
 * scroll-to-top button. Both act only while the view is there.
 */
public final class EndActionRunnable implements Runnable {
    public final CodecDatabaseFragment fragment;
    public final View view;
    public final byte kind;

    public EndActionRunnable(CodecDatabaseFragment fragment, View view, byte kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.binding == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (kind == 6) {
            Animator pulseAnimator = fragment.pulseAnimator;
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
        }
    }
}
