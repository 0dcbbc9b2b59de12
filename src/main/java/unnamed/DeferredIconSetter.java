/*
 * Runnable that puts a stored drawable on a MaterialButton as its icon when it runs, so the change
 * can be posted to run later rather than at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class DeferredIconSetter implements Runnable {
    public final Drawable icon;
    public final MaterialButton button;
    public final int mode;

    public DeferredIconSetter(MaterialButton materialButton, Drawable drawable, int i) {
        this.mode = i;
        this.button = materialButton;
        this.icon = drawable;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Drawable drawable = this.icon;
        MaterialButton materialButton = this.button;
        // Both branches make the same setIcon call, so the stored mode does not change what
        // happens.
        switch (i) {
            case 0:
                materialButton.setIcon(drawable);
                return;
            default:
                materialButton.setIcon(drawable);
                return;
        }
    }
}
