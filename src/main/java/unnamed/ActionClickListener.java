package unnamed;

import android.view.View;

/** Click listener of an action button; kind 0 runs the action of the home screen's alert view. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(AlertAction action, byte kind) {
        this.target = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ((AlertAction) target).action.invoke();
        }
    }
}
