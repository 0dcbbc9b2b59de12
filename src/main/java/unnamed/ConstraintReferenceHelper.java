/*
 * Abstract ConstraintLayout helper that reads two boolean attributes while inflating. Once
 * attached, it copies its own visibility, and adds its elevation as extra Z translation, onto each
 * referenced sibling found in the parent. Pre-layout and changes to its own visibility or
 * elevation go through applyLayoutFeatures on the parent layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintReferenceHelper extends ConstraintHelperBase {

    /**
     * Both flags start false and are set only by init, when the matching attribute appears in the
     * XML.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    public ConstraintReferenceHelper(Context context) {
        super(context);
    }

    public ConstraintReferenceHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void updatePreLayout(ConstraintLayout constraintLayout) {
        applyLayoutFeatures(constraintLayout);
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            // Attribute index 6 turns on the visibility flag and index 22 the elevation flag;
            // every other index present is ignored here.
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, Styleables.constraintLayoutAttrs);
            int indexCount = attributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = attributes.getIndex(i);
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // The TypedArray is recycled after the loop, so it must not be read past this point.
            attributes.recycle();
        }
    }

    public abstract void applyConstraints(ConstraintSetBuilder constraintSetBuilder, int i, int j);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With neither flag set the parent is never inspected, and helpers whose parent isn't a
        // ConstraintLayout do nothing.
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Only the first referenceCount IDs are walked, and IDs with no child in
                // mChildrenByIds are skipped.
                for (int i = 0; i < this.referenceCount; i++) {
                    View view = (View) constraintLayout.mChildrenByIds.get(this.referencedIds[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation stacks onto existing translation: a view at translationZ 2
                        // with helper elevation 4 ends at 6, while zero or negative elevation
                        // changes nothing.
                        if (this.applyElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float f) {
        // The superclass runs first so applyLayoutFeatures sees the new elevation; the same order
        // holds in setVisibility.
        super.setElevation(f);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && (parent instanceof ConstraintLayout)) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }
}
