/*
 * Forwards a result to a LottieAnimationView held only through a WeakReference, so the listener
 * does not keep the view from being garbage collected. Mode 0 treats the result as a Throwable
 * failure; every other mode treats it as a CompositionContext and sets it on the view. If the view
 * has already been collected, the result is dropped without any call.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;

public final class LottieResultListener implements ResultListener {
    public final int mode;
    public final WeakReference viewRef;

    public LottieResultListener(LottieAnimationView lottieAnimationView, int i) {
        this.mode = i;
        this.viewRef = new WeakReference(lottieAnimationView);
    }

    @Override // unnamed.ResultListener
    public final void onResult(Object obj) {
        int i = this.mode;
        WeakReference weakReference = this.viewRef;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) weakReference.get();
                if (lottieAnimationView != null) {
                    // On failure, a non-zero s is shown through setImageResource before the error
                    // goes to the view's listener f, or to the static C when f is null.
                    if (lottieAnimationView.s != 0) {
                        lottieAnimationView.setImageResource(lottieAnimationView.s);
                    }
                    ResultListener resultListener = lottieAnimationView.f;
                    if (resultListener == null) {
                        resultListener = LottieAnimationView.C;
                    }
                    resultListener.onResult(th);
                    break;
                }
                break;
            default:
                CompositionContext compositionContext = (CompositionContext) obj;
                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) weakReference.get();
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.setComposition(compositionContext);
                    break;
                }
                break;
        }
    }
}
