/*
 * Zero-argument click action for DelayTimeSheet. Each invocation launches a DelayCoroutine in the
 * sheet's scope; variant 0 passes a last argument of 1, and any other variant passes 0.
 */
package unnamed;

import kotlin.Unit;

public final class DelaySheetAction implements ClickAction {
    public final int variant;
    public final DelayTimeSheet fragment;

    public DelaySheetAction(DelayTimeSheet delayTimeSheet, int i) {
        this.variant = i;
        this.fragment = delayTimeSheet;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        DelayTimeSheet fragment = this.fragment;
        switch (variant) {
            case 0:
                // Variant and coroutine flag are inverted: variant 0 launches with flag 1.
                CoroutineLauncher.launch(fragment.scope, null, null, new DelayCoroutine(fragment, null, 1), 3);
                return unit;
            default:
                CoroutineLauncher.launch(fragment.scope, null, null, new DelayCoroutine(fragment, null, 0), 3);
                return unit;
        }
    }
}
