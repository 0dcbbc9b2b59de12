package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * An InputSheet input for a line of text, with a hint and an input type. Each change of the text is
 * checked by the validator, when there is one, and its result handed to the result listener. The
 * text is saved under its key; when the input is enabled (required), the sheet saves only with text.
 */
public final class TextSettingItem extends SettingItem {
    public String hint;
    public String text;
    public int inputType;
    public Function1 validator;
    public Function1 resultListener;

    public TextSettingItem(String key) {
        super(key);
    }

    public final void setText(String value) {
        this.text = value;
        if (validator != null) {
            Object result = validator.invoke(value);
            if (resultListener != null) {
                resultListener.invoke(result);
            }
        }
    }

    @Override
    public final void onChanged(int index, Bundle bundle) {
        bundle.putString(keyOrIndex(index), text);
    }

    @Override
    public final boolean isSelectable() {
        return text != null && !text.trim().isEmpty();
    }
}
