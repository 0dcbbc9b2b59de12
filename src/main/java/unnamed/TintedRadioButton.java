/*
 * A RadioButton that hands tinting and emoji handling to helpers: one for the button drawable, one
 * for the background, one for compound drawables, and a lazily created emoji helper. The
 * constructor installs the view theme, then has each helper load its attributes with
 * R.attr.radioButtonStyle as the default style. Setters store a tint or mode in the matching
 * helper and apply it again. Changes to drawables or drawable state also trigger reapplication, so
 * the drawn colors follow the current drawables and state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.jaltelin.bluetooth_codec_converter.R;

public class TintedRadioButton extends RadioButton implements TintableWidget {

    /**
     * These helpers are final, but they can still be null inside overrides such as
     * setBackgroundDrawable or setCompoundDrawables when those run from the superclass constructor
     * before the fields are assigned; that is why most overrides check them.
     */
    public final CompoundButtonTintHelper buttonTintHelper;
    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundDrawablesHelper compoundDrawablesHelper;
    /**
     * Not final: created on first use by getEmojiTextViewHelper, which every emoji-related method
     * calls instead of reading this field.
     */
    public EmojiTextViewHelper emojiHelper;

    public TintedRadioButton(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, R.attr.radioButtonStyle);
        ViewThemeInstaller.install(this, getContext());
        CompoundButtonTintHelper helper = new CompoundButtonTintHelper(this);
        buttonTintHelper = helper;
        helper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        BackgroundTintHelper backHelper = new BackgroundTintHelper(this);
        backgroundTintHelper = backHelper;
        backHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        CompoundDrawablesHelper compHelper = new CompoundDrawablesHelper(this);
        compoundDrawablesHelper = compHelper;
        compHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        // Goes through the lazy getter, so the helper exists here even if nothing created it
        // earlier.
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    private EmojiTextViewHelper getEmojiTextViewHelper() {
        EmojiTextViewHelper helper = emojiHelper;
        if (helper == null) {
            helper = new EmojiTextViewHelper(this);
            emojiHelper = helper;
        }
        return helper;
    }

    @Override
    public final void drawableStateChanged() {
        // super runs first so that the view's drawable state is already updated when background
        // and compound tints are applied again; state-based tint lists resolve against that state.
        super.drawableStateChanged();
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            backHelper.applySupportBackgroundTint();
        }
        CompoundDrawablesHelper compHelper = compoundDrawablesHelper;
        if (compHelper != null) {
            compHelper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            return backHelper.getSupportBackgroundTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            return backHelper.getSupportBackgroundTintMode();
        }
        return null;
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        CompoundButtonTintHelper helper = buttonTintHelper;
        if (helper != null) {
            return helper.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        CompoundButtonTintHelper helper = buttonTintHelper;
        if (helper != null) {
            return helper.tintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        // Unlike the other getters this has no null check, so it must only be called after
        // construction has finished.
        return compoundDrawablesHelper.getCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return compoundDrawablesHelper.getCompoundDrawablesTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        // The caps setting is mirrored to the emoji helper after TextView has applied it.
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // super is called first so that the background helper reacts to the drawable already
        // installed on the view.
        super.setBackgroundDrawable(background);
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            backHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            backHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setButtonDrawable(int resid) {
        // Resolves the resource through AnalyticsHolder.getDrawable and reuses the Drawable
        // overload, so both paths share the tint toggle below.
        setButtonDrawable(AnalyticsHolder.getDrawable(getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        CompoundButtonTintHelper helper = buttonTintHelper;
        if (helper != null) {
            // Every other call skips re-applying the tint
            if (helper.skipNextApply) {
                // Starting from false: call 1 applies the tint and sets true, call 2 only resets
                // to false, and call 3 applies the tint again.
                helper.skipNextApply = false;
            } else {
                helper.skipNextApply = true;
                helper.applyButtonTint();
            }
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each replacement of the compound drawables applies the current compound tint again, so
        // newly set drawables pick it up.
        super.setCompoundDrawables(left, top, right, bottom);
        CompoundDrawablesHelper compHelper = compoundDrawablesHelper;
        if (compHelper != null) {
            compHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundDrawablesHelper compHelper = compoundDrawablesHelper;
        if (compHelper != null) {
            compHelper.applyCompoundDrawablesTints();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Every filter array passes through the emoji helper's wrapFilters before the superclass
        // stores it.
        super.setFilters(getEmojiTextViewHelper().wrapFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            backHelper.setSupportBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        BackgroundTintHelper backHelper = backgroundTintHelper;
        if (backHelper != null) {
            backHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        CompoundButtonTintHelper helper = buttonTintHelper;
        if (helper != null) {
            // hasTintList records that a list was set explicitly, and the tint is applied right
            // away.
            helper.tintList = tint;
            helper.hasTintList = true;
            helper.applyButtonTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        CompoundButtonTintHelper helper = buttonTintHelper;
        if (helper != null) {
            helper.tintMode = tintMode;
            helper.hasTintMode = true;
            helper.applyButtonTint();
        }
    }

    /**
     * Stores the value and then applies it at once; like the getter, this assumes the compound
     * helper exists.
     */
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        CompoundDrawablesHelper compHelper = compoundDrawablesHelper;
        compHelper.setCompoundDrawablesTintList(tint);
        compHelper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawablesHelper compHelper = compoundDrawablesHelper;
        compHelper.setCompoundDrawablesTintMode(tintMode);
        compHelper.applyCompoundDrawablesTints();
    }
}
