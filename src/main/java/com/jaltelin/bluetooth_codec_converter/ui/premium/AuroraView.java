/*
 * Draws an animated backdrop of three soft ellipses whose centres drift on small circular paths.
 * The constructor builds the blobs from two theme colours and prepares a linear, endlessly
 * repeating animator spanning 0 to 2π over ten seconds, but does not start it; PremiumFragment
 * starts it in onResume. onDraw places each blob from the public phase field, and
 * onDetachedFromWindow cancels the animator.
 */
package com.jaltelin.bluetooth_codec_converter.ui.premium;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AttributeResolver;
import unnamed.AuroraBlob;
import unnamed.AuroraUpdateListener;
import unnamed.ContextUtils;
import unnamed.ListUtils;

public final class AuroraView extends View {
  public final List blobs;
  public float phase;
  public final ValueAnimator animator;

  public AuroraView(Context context) {
    this(context, null, 6);
  }

  public AuroraView(Context context, AttributeSet attrs) {
    this(context, attrs, 4);
  }

  public AuroraView(Context context, AttributeSet attrs, int defStyleAttr) {
    // Bit 2 of defStyleAttr discards attrs, so the one-argument constructor's 6 yields null attrs
    // while the two-argument constructor's 4 keeps them; the default style passed up is always 0.
    super(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);
    int accentColor =
        ContextUtils.toColor(
            getContext(), AttributeResolver.resolveAttribute(this, R.attr.appAccentColor));
    int activeColor =
        ContextUtils.toColor(
            getContext(), AttributeResolver.resolveAttribute(this, R.attr.appNavigationActive));
    blobs =
        ListUtils.toList(
            new AuroraBlob(0.23f, 0.30f, 0.40f, 0.36f, 0f, accentColor, 63),
            new AuroraBlob(0.77f, 0.36f, 0.38f, 0.40f, 2.1f, activeColor, 54),
            new AuroraBlob(0.50f, 0.18f, 0.29f, 0.28f, 4.2f, accentColor, 44));

    // One full turn (2π) per cycle.
    ValueAnimator anim = ValueAnimator.ofFloat(0f, 6.2831855f);
    anim.setDuration(10_000L);
    anim.setRepeatCount(ValueAnimator.INFINITE);
    anim.setInterpolator(new LinearInterpolator());
    anim.addUpdateListener(new AuroraUpdateListener(this, (byte) 0));
    animator = anim;
  }

  @Override
  public final void onDetachedFromWindow() {
    animator.cancel();
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    canvas.getClass();
    Iterator iterator = blobs.iterator();
    while (iterator.hasNext()) {
      AuroraBlob blob = (AuroraBlob) iterator.next();
      // Apply per-blob phase offset.
      float t = phase + blob.offset;
      // Each blob drifts up to 20% of the width sideways and 10% of the height vertically; for
      // example xFraction 0.5 at t = π/2 on a 1000 px wide view gives (0.5 + 0.2) × 1000 = 700 px.
      float cx = (blob.xFraction + 0.2f * (float) Math.sin(t)) * getWidth();
      float cy = (blob.yFraction + 0.1f * (float) Math.cos(t)) * getHeight();

      // save and restore bracket the translate and scale so one blob's transform does not carry
      // into the next.
      canvas.save();
      canvas.translate(cx, cy);
      canvas.scale(blob.widthFraction * getWidth(), blob.heightFraction * getHeight());
      // Draw the unit circle, scaled to the blob's size.
      canvas.drawCircle(0f, 0f, 1f, blob.paint);
      canvas.restore();
    }
  }
}
