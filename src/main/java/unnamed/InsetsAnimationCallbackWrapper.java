/*
 * Adapts platform WindowInsetsAnimation callbacks to a CompatCallback. getCompatAnimation maps
 * each platform animation to one CompatAnimation, created on first sight and dropped in onEnd, so
 * every callback for that animation sees the same object. onProgress refreshes the fractions and
 * passes a reused read-only list, while onStart converts the bounds in both directions.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallbackWrapper extends WindowInsetsAnimation.Callback {
   public final CompatCallback callback;
   /**
    * Keyed by platform animation; an entry lives from the first callback that sees the animation
    * until onEnd.
    */
   public final HashMap compatAnimations;
   public ArrayList animationList;
   /**
    * A read-only view over animationList, so it reflects each refill of that list instead of
    * giving a snapshot.
    */
   public List animationsView;

   public InsetsAnimationCallbackWrapper(CompatCallback callback) {
      super(0);
      this.compatAnimations = new HashMap();
      this.callback = callback;
   }

   public final CompatAnimation getCompatAnimation(WindowInsetsAnimation animation) {
      HashMap animations = this.compatAnimations;
      CompatAnimation compatAnimation = (CompatAnimation)animations.get(animation);
      if(compatAnimation == null) {
         compatAnimation = new CompatAnimation(0, null, 0L);
         compatAnimation.impl = new AnimationImpl(animation);
         animations.put(animation, compatAnimation);
      }

      return compatAnimation;
   }

   public final void onEnd(WindowInsetsAnimation animation) {
      this.callback.onEnd(this.getCompatAnimation(animation));
      // Removed only after the callback has run, so onEnd still gets the existing object.
      this.compatAnimations.remove(animation);
   }

   public final void onPrepare(WindowInsetsAnimation animation) {
      this.callback.onPrepare(this.getCompatAnimation(animation));
   }

   public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
      ArrayList list = this.animationList;
      if(list == null) {
         list = new ArrayList(runningAnimations.size());
         this.animationList = list;
         this.animationsView = Collections.unmodifiableList(list);
      } else {
         // The same list is refilled on each frame, so a list kept from an earlier frame changes
         // under whoever holds it.
         list.clear();
      }

      // Walks from last to first, so platform order [a, b, c] becomes compat order [c, b, a].
      for(int index = runningAnimations.size() - 1; index >= 0; --index) {
         WindowInsetsAnimation animation = (WindowInsetsAnimation)runningAnimations.get(index);
         CompatAnimation compatAnimation = this.getCompatAnimation(animation);
         float fraction = animation.getFraction();
         compatAnimation.impl.setFraction(fraction);
         this.animationList.add(compatAnimation);
      }

      LayoutCalculator compatInsets = LayoutCalculator.create(insets, null);
      List animations = this.animationsView;
      // The insets the callback returns are converted back to platform WindowInsets.
      return this.callback.onProgress(compatInsets, animations).toWindowInsets();
   }

   public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
      CompatAnimation compatAnimation = this.getCompatAnimation(animation);
      BoundsCompat compatBounds = new BoundsCompat(bounds);
      BoundsCompat result = this.callback.onStart(compatAnimation, compatBounds);
      result.getClass();
      BoundsUtil.checkApi();
      // Builds the platform Bounds from the insets of the callback's lower and upper bounds.
      return BoundsUtil.toPlatform(((TouchRegion)result.lowerBound).asInsets(), ((TouchRegion)result.upperBound).asInsets());
   }
}
