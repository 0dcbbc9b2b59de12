/*
 * Collects settings for a counter driven by an increment view and a decrement view, then build
 * checks them before constructing a CounterController from them. Invalid settings are passed to
 * Requirements.illegalArgument with a message naming the failing rule. The checks run in this
 * order: counterStep, counterDelay, range order, incrementalView, decrementalView, listener.
 */
package unnamed;

import android.view.View;

public final class IncrementalCounterBuilder {
    public View incrementalView;
    public View decrementalView;
    /**
     * -1 is the marker for an unset bound, so it cannot serve as an actual bound.
     */
    public long minRange = -1L;
    public long maxRange = -1L;
    public CounterListener listener;
    public long initialValue;
    /**
     * A byte, so after the positive check in build a step can only be 1 to 127.
     */
    public byte counterStep = 1;
    /**
     * Passed to CounterController as the delay; build rejects zero or negative values.
     */
    public long counterDelay = 50L;

    public final void build() {
        long step = this.counterStep;
        if (step > 0L) {
            long delay = this.counterDelay;
            if (delay > 0L) {
                long minRange = this.minRange;
                // With a minimum set, order is checked only when a maximum is also set; for
                // example, minRange 10 with maxRange 5 is rejected, while minRange 10 with
                // maxRange -1 goes on to the view checks.
                if (minRange != -1L) {
                    long maxRange = this.maxRange;
                    if (maxRange != -1L && minRange > maxRange) {
                        Requirements.illegalArgument("minRange must not exceed maxRange");
                    }
                    else if (this.incrementalView != null) {
                        if (this.decrementalView != null) {
                            if (this.listener != null) {
                                View decrementalView = this.decrementalView;
                                long initialValue = this.initialValue;
                                new CounterController(this.incrementalView,decrementalView,this.listener,minRange,maxRange,initialValue,step,delay);
                            } else {
                                Requirements.illegalArgument("listener is required");
                            }
                        } else {
                            Requirements.illegalArgument("decrementalView is required");
                        }
                    }
                    else {
                        Requirements.illegalArgument("incrementalView is required");
                    }

                    return;
                }
                // Reached when minRange is -1, so no order check applies and the -1 markers are
                // passed on unchanged.
                if (this.incrementalView != null) {
                    if (this.decrementalView != null) {
                        if (this.listener != null) {
                            View decrementalView = this.decrementalView;
                            View incrementalView = this.incrementalView;
                            long minRange3 = this.minRange;
                            long maxRange3 = this.maxRange;
                            long initialValue = this.initialValue;
                            new CounterController(incrementalView, decrementalView, this.listener, minRange3, maxRange3, initialValue, step, delay);
                        }
                        else {
                            Requirements.illegalArgument("listener is required");
                        }
                    }
                    else {
                        Requirements.illegalArgument("decrementalView is required");
                    }

                    return;
                }

                Requirements.illegalArgument("incrementalView is required");
            } else {
                Requirements.illegalArgument("counterDelay must be positive");
            }
        }
        else {
            Requirements.illegalArgument("counterStep must be positive");
        }
    }
}
