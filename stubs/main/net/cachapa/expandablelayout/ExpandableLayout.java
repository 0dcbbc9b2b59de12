// Stand-in for net.cachapa ExpandableLayout (not served here): a FrameLayout whose height follows an expansion from 0 (collapsed) to 1 (expanded).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /** State: 0 collapsed, 1 collapsing, 2 expanding, 3 expanded. */
    public byte e;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only FrameLayout, so this stub always starts collapsed, unlike the library,
     * which reads its expanded attribute.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpansion(0f);
    }

    public boolean isExpanded() {
        return e == 2 || e == 3;
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        int target = expand ? 1 : 0;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(expansion, target);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        valueAnimator.addListener(new unnamed.ExpansionAnimatorListener(this, target));
        animator = valueAnimator;
        valueAnimator.start();
    }

    public float getExpansion() {
        return expansion;
    }

    public void setExpansion(float value) {
        expansion = value;
        // Between 0 and 1, e keeps its value here, whereas the library sets it to collapsing or
        // expanding from the direction of change.
        if (value == 0f) {
            e = 0;
        } else if (value == 1f) {
            e = 3;
        }
        setVisibility(e == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
