/*
 * Reacts to a navigation event by finding the back-stack entry whose id equals the owner's who and
 * binding the owner to it. On a match, the owner's emitter gets an observer wrapping a kind-2
 * DispatchingLambda, the navigator's observer joins the owner's lifecycle, and
 * navigator.attachEntry links owner, entry and state holder. With no match nothing is attached.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class NavigationHandler implements NavigationListener {
    public final StateFlowHolder stateHolder;
    public final NavigationController navigator;

    public NavigationHandler(StateFlowHolder stateHolder, NavigationController navigator) {
        this.stateHolder = stateHolder;
        this.navigator = navigator;
    }

    @Override
    public final void onNavigate(NavigationEntry navigationEntry, ComponentRoot owner) {
        navigationEntry.getClass();
        StateFlowHolder stateHolder1 = stateHolder;
        List value = (List) stateHolder1.backStack.state.getValue();
        BackStackEntry backStackEntry;
        // Starting at size() and walking backwards makes the newest entry win when ids repeat; an
        // empty list yields null.
        ListIterator listIterator = value.listIterator(value.size());
        // Search from the top of the stack for the entry that belongs to the owner
        while (true) {
            if (!listIterator.hasPrevious()) {
                backStackEntry = null;
                break;
            }
            backStackEntry = (BackStackEntry) listIterator.previous();
            if (backStackEntry.id.equals(owner.who)) {
                break;
            }
        }

        if (NavigationController.isLoggingEnabled()) {
            NavigationEntry stackEntry = navigator.entry;
            owner.toString();
            Objects.toString(backStackEntry);
            Objects.toString(stackEntry);
        }

        if (backStackEntry != null) {
            ResultEmitter bus = owner.emitter;
            bus.observe(owner, new ActionWrapper(new DispatchingLambda(owner, navigator, backStackEntry, 2)));
            owner.lifecycle.addObserver(navigator.observer);
            navigator.attachEntry(owner, backStackEntry, stateHolder1);
        }
    }
}
