/*
 * Moves one lifecycle observer, given as a map entry of listener and ObserverEntry, one step at a
 * time toward the tracker's current state. Each step dispatches one event. Each step pushes a
 * state onto the tracker's parentStates stack for the duration of the dispatch and pops it
 * afterwards. A walk stops early when the tracker is interrupted or the listener is no longer in
 * the tracker's observer table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ObserverStateSyncer implements UnaryFunction {
    public final int mode;
    public final LifecycleTracker tracker;
    public final LifecycleSource rawObserver;

    public ObserverStateSyncer(LifecycleTracker tracker, LifecycleSource rawObserver, int i) {
        this.mode = i;
        this.tracker = tracker;
        this.rawObserver = rawObserver;
    }

    // Mode 0 walks the observer's state down to the tracker's state, any other mode walks it up.
    @Override
    public final Object invoke(Object arg) {
        int i = this.mode;
        VoidResult unit = VoidResult.INSTANCE;
        LifecycleSource observer = this.rawObserver;
        LifecycleTracker tracker = this.tracker;
        Map.Entry entry = (Map.Entry) arg;
        switch (i) {
            case 0: {
                LifecycleListener listener = (LifecycleListener) entry.getKey();
                ObserverEntry observerEntry = (ObserverEntry) entry.getValue();
                // Each pass rereads observerEntry.state, so the loop ends only once dispatch has
                // moved the entry to the tracker's state or one of the stop conditions holds.
                while (observerEntry.state.compareTo(tracker.currentState) > 0 && !tracker.interrupted && ((LookupTable) tracker.observers.entries).containsKey(listener)) {
                    LifecycleEventCompanion companion = LifecycleEvent.Companion;
                    LifecycleState state = observerEntry.state;
                    companion.getClass();
                    int ordinal = state.ordinal();
                    // Down events by ordinal: 4 gives ON_PAUSE, 3 gives ON_STOP and 2 gives
                    // ON_DESTROY. Ordinals 0 and 1 have no down event and reach the failure call.
                    LifecycleEvent event = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : LifecycleEvent.ON_PAUSE : LifecycleEvent.ON_STOP : LifecycleEvent.ON_DESTROY;
                    if (event == null) {
                        TaskCallbackFactory.failState(observerEntry.state, "no event down from ");
                        return null;
                    }
                    ArrayList parentStates = tracker.parentStates;
                    // On the way down the pushed state is the event's target state, while the up
                    // path pushes the state being left.
                    parentStates.add(event.targetState());
                    observerEntry.dispatch(observer, event);
                    ListOps.popLast(parentStates);
                }
                return unit;
            }
            default: {
                LifecycleListener listener = (LifecycleListener) entry.getKey();
                ObserverEntry observerEntry = (ObserverEntry) entry.getValue();
                while (observerEntry.state.compareTo(tracker.currentState) < 0 && !tracker.interrupted && ((LookupTable) tracker.observers.entries).containsKey(listener)) {
                    ArrayList parentStates = tracker.parentStates;
                    parentStates.add(observerEntry.state);
                    LifecycleEventCompanion companion = LifecycleEvent.Companion;
                    LifecycleState state = observerEntry.state;
                    companion.getClass();
                    int ordinal = state.ordinal();
                    // Up events by ordinal: 1 gives ON_CREATE, 2 gives ON_START and 3 gives
                    // ON_RESUME. Any other ordinal reaches the failure call.
                    LifecycleEvent event = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? null : LifecycleEvent.ON_RESUME : LifecycleEvent.ON_START : LifecycleEvent.ON_CREATE;
                    if (event == null) {
                        TaskCallbackFactory.failState(observerEntry.state, "no event up from ");
                        return null;
                    }
                    observerEntry.dispatch(observer, event);
                    ListOps.popLast(parentStates);
                }
                return unit;
            }
        }
    }
}
