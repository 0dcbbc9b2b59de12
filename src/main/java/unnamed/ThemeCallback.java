package unnamed;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * A list dialog's item click; kind 2 (the colour-theme picker, the one kind the app creates) keeps
 * the clicked theme in the holder until the Apply button stores it.
 */
public final class ThemeCallback implements DialogInterface.OnClickListener {
    public final int kind;
    public final Ref.ObjectRef<ColorTheme> holder;
    public final List<ColorTheme> entries;

    public ThemeCallback(int kind, Ref.ObjectRef<ColorTheme> holder, List<ColorTheme> entries) {
        this.kind = kind;
        this.holder = holder;
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.element = this.entries.get(which);
    }
}
