/*
 * Runs a deferred update on a CompositionDrawable, with kind choosing the action. Kind 0 moves the
 * animator's upper frame bound and kind 1 sets the current frame. Any other kind sets progress
 * directly. Kinds 0 and 1 need the loaded composition to turn the fraction into a frame. While it
 * is null, they queue a copy of themselves on owner.pendingTasks and return.
 */
package unnamed;

/** Applies a frame or progress change, deferring it until the composition is loaded. */
public final class DeferredUpdate implements LazyCompositionTask {
    public final int kind;
    public final CompositionDrawable owner;
    public final float fraction;

    public DeferredUpdate(CompositionDrawable owner, float fraction, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        float fraction = this.fraction;
        CompositionDrawable owner = this.owner;
        switch (kind) {
            case 0: {
                AnimationComposition composition = owner.composition;
                if (composition == null) {
                    // The queued copy keeps the same fraction and kind, so it can be replayed once
                    // a composition is set.
                    owner.pendingTasks.add(new DeferredUpdate(owner, fraction, 0));
                    return;
                }
                FrameAnimator drawable = owner.animator;
                // The fraction is interpolated between the composition's start and end frames.
                float progress = MathUtil.lerp(composition.startFrame, composition.endFrame, fraction);
                // Only the upper bound changes; the lower bound is passed back as the animator's
                // current minFrame.
                drawable.setFrameRange(drawable.minFrame, progress);
                return;
            }
            case 1: {
                AnimationComposition composition = owner.composition;
                if (composition == null) {
                    owner.pendingTasks.add(new DeferredUpdate(owner, fraction, 1));
                    return;
                }
                // The int cast drops any fractional part of the interpolated frame, so 30.6
                // becomes frame 30.
                int alpha = (int) MathUtil.lerp(composition.startFrame, composition.endFrame, fraction);
                owner.setFrame(alpha);
                return;
            }
            default: {
                // Progress needs no composition, so this case never defers.
                owner.setProgress(fraction);
                return;
            }
        }
    }
}
