/*
 * Forwards animator start and end events to the transition listeners of a TransitionHost, with the
 * behavior picked by the kind value fixed at construction. Kind 1 acts on end: it finishes the
 * host's animation and then notifies listeners. Kind 0 acts on start and only notifies listeners.
 * Every other combination just calls the base adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
   public final int kind;
   public final TransitionHost host;

   public AnimatorCallbackAdapter(TransitionHost host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      switch(this.kind) {
      case 1:
         super.onAnimationEnd(animator);
         TransitionHost host = this.host;
         // finishAnimation runs before the listener check, so the host is finished even when it
         // has no listeners or they are suppressed.
         TransitionHost.finishAnimation(host);
         ArrayList listeners = host.listeners;
         if (listeners != null && !host.suppressed) {
            // The size is read once, so listeners added during the loop are not visited.
            int size = listeners.size();

            for(int i = 0; i < size; ++i) {
               ((ViewTintHelper)listeners.get(i)).onTransitionEnd(host);
            }
         }
         break;
      default:
         super.onAnimationEnd(animator);
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.kind) {
      case 0:
         super.onAnimationStart(animator);
         TransitionHost host = this.host;
         ArrayList listeners = host.listeners;
         if (listeners != null && !host.suppressed) {
            int size = listeners.size();

            for(int i = 0; i < size; ++i) {
               ((ViewTintHelper)listeners.get(i)).onTransitionStart(host);
            }
         }
         break;
      default:
         super.onAnimationStart(animator);
      }

   }
}
