/*
 * Reports whether the activity's theme background is dark. It resolves the appBackground attribute
 * against the activity, turns it into a color and tests that color's relative luminance. Both
 * branches of the switch on kind run the same check, so kind does not change the result.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.update.ForceUpdateActivity;

public final class IsDarkThemeCheck implements ConfigFunction {
    public final byte kind;
    public final ForceUpdateActivity activity;

    public IsDarkThemeCheck(ForceUpdateActivity forceUpdateActivity, byte kind) {
        this.kind = kind;
        this.activity = forceUpdateActivity;
    }

    @Override
    public final Object invoke(Object resources) {
        boolean dark = false;
        ForceUpdateActivity forceUpdateActivity = this.activity;
        switch (kind) {
            case 0: {
                int i = ForceUpdateActivity.DEFAULT_VALUE;
                // Luminance runs from 0 to 1, so black gives 0 and returns true, while white gives
                // 1 and returns false.
                if (ColorUtils.calculateLuminance(ContextUtils.resolveColor(forceUpdateActivity, AttributeResolver.resolve(R.attr.appBackground, forceUpdateActivity, "AppTheme"))) < 0.5d) {
                    dark = true;
                }
                break;
            }
            default: {
                int i = ForceUpdateActivity.DEFAULT_VALUE;
                if (ColorUtils.calculateLuminance(ContextUtils.resolveColor(forceUpdateActivity, AttributeResolver.resolve(R.attr.appBackground, forceUpdateActivity, "AppTheme"))) < 0.5d) {
                    dark = true;
                }
                break;
            }
        }
        // The boolean is boxed to fit the Object return type.
        return dark;
    }
}
