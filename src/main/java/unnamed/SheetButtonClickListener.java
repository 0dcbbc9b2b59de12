/*
 * Click listener whose kind picks a switch branch, though every branch ends by invoking the stored
 * action once per click.
 */
package unnamed;

import android.view.View;

import com.maxkeppeler.sheets.core.views.SheetButtonContainer;

public final class SheetButtonClickListener implements View.OnClickListener {

    public final ClickAction action;

    public final int kind;

    public SheetButtonClickListener(int i, ClickAction clickAction) {
        this.kind = i;
        this.action = clickAction;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        ClickAction clickAction = this.action;
        switch (i) {
            default: {
                // Static field read; its value is not used.
                clickAction.invoke();
                break;
            }
            case 1:
                // getClass serves only to throw NullPointerException for a null action before
                // invoke is reached.
                clickAction.getClass();
                clickAction.invoke();
                break;
            case 2: {
                clickAction.invoke();
                break;
            }
            case 0:
                clickAction.invoke();
                break;
        }
    }
}
