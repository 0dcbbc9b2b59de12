package unnamed;

import kotlin.jvm.functions.Function0;

/** The action button of the home screen's alert view: its label, its icon and what it runs. */
public final class AlertAction {
    public final int label;
    public final int iconRes;
    public final Function0<?> action;

    public AlertAction(int label, int iconRes, Function0<?> action) {
        this.label = label;
        this.iconRes = iconRes;
        this.action = action;
    }
}
