/*
 * A Runnable that moves a StateSlot's values when run: opType 0 copies pending into current, and
 * every other opType sets pending to null.
 */
package unnamed;

import java.util.Objects;

public final class ClearFieldRunnable implements Runnable {
    public final int opType;
    public final StateSlot target;

    /**
     * Both branches store the same target, so a null target throws NullPointerException at
     * construction instead of later inside run.
     */
    public ClearFieldRunnable(StateSlot target, int opType) {
        this.opType = opType;
        switch(this.opType) {
            case 0: {
                this.target = (StateSlot) Objects.requireNonNull(target);
                return;
            }
            default: {
                this.target = (StateSlot) Objects.requireNonNull(target);
                return;
            }

        }
    }

    @Override
    public final void run() {
        switch(this.opType) {
            case 0: {
                (this.target).current = (this.target).pending;
                break;
            }
            default: {
                (this.target).pending = null;
                break;
            }
        }
    }
}
