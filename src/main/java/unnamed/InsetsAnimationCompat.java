/*
 * Chooses a window-insets animation implementation by API level: a platform-backed one on API 30
 * and up, a base one below. installCallback follows the same split, wrapping the callback for the
 * platform or routing it through a CompatInsetsListener kept in a view tag.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.jaltelin.bluetooth_codec_converter.R;

public final class InsetsAnimationCompat {
   public InsetsAnimationImpl impl;

   public InsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
      if (Build.VERSION.SDK_INT >= 30) {
         this.impl = new InsetsAnimationImpl30(InsetsAnimationHelper.create(typeMask, interpolator, durationMillis));
      } else {
         this.impl = new InsetsAnimationImplBase(typeMask, interpolator, durationMillis);
      }
   }

   public static void installCallback(View view, InsetsAnimationCallback callback) {
      if (Build.VERSION.SDK_INT >= 30) {
         view.setWindowInsetsAnimationCallback(new WindowInsetsAnimationCallbackWrapper(callback));
      } else {
         PathInterpolator interpolator = InsetsAnimationImplBase.DEFAULT_INTERPOLATOR;
         CompatInsetsListener listener = new CompatInsetsListener(view, callback);
         // The listener is stored in the tag before the early returns, so it stays reachable there
         // even when another dispatch or apply listener already claims the view and it is not
         // installed.
         view.setTag(R.id.tag_window_insets_animation_callback, listener);
         if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
         }

         if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
            return;
         }

         view.setOnApplyWindowInsetsListener(listener);
      }
   }
}
