package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

/**
 * The colour-theme picker's Apply button: a theme other than the current one is stored and the
 * activity is recreated, so its overlay (ActivitySetup) takes effect at once.
 */
public final class ApplyListener implements DialogInterface.OnClickListener {
    public final Ref.ObjectRef<ColorTheme> holder;
    public final ColorTheme current;
    public final Activity host;

    public ApplyListener(Ref.ObjectRef<ColorTheme> holder, ColorTheme current, Activity host) {
        this.holder = holder;
        this.current = current;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorTheme chosen = this.holder.element;
        if (chosen != null && chosen != this.current) {
            AppPreferences.themePreset.setValue(chosen.key);
            this.host.recreate();
        }
    }
}
