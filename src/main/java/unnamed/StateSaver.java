/*
 * Produces a Bundle snapshot of a wrapped object; kind, fixed at construction, decides how source
 * is cast and which private saver runs. saveState() dispatches on kind, and getConfig() returns
 * the same result so the class can serve as a StateProvider. The navigation-controller saver
 * writes navigator, back-stack, back-stack-id, saved-back-stack and deep-link sections under fixed
 * string keys, creating its Bundle lazily and falling back to Bundle.EMPTY. One saver stops
 * fragments and dispatches ON_STOP while returning an empty Bundle, and the default saver flattens
 * flows, nested providers and values into key/value entries.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Saves the state of the wrapped object to a {@link Bundle}; {@code kind} selects
 * which kind of object is wrapped.
 */
public final class StateSaver implements StateProvider {

    public final Object source;
    /**
     * Must match the runtime type of source: 0 BaseComponentActivity, 1 HostActivity, 2
     * UiNavigator, 3 NavControllerHolder, 4 NavHostFragment, and any other value ActionPair. A
     * mismatch fails with ClassCastException when state is saved.
     */
    public final int kind;

    public StateSaver(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public Bundle saveState() {
        switch (this.kind) {
            case 0: return saveComponent();
            case 1: return saveUi();
            case 2: return saveEntry();
            case 3: return saveController();
            case 4: return saveHostFragment();
            default: return saveFlowBundle();
        }
    }

    @Override
    public Bundle getConfig() {
        // Delegates, so every call builds a new Bundle; nothing is cached between calls.
        return saveState();
    }

    /**
     * Works in three passes over the ActionPair. Each flow's current value and then each nested
     * provider's config are passed to putValue with their map key. After that, every entry of
     * values becomes a ConfigEntry in the map's insertion order, and the entries go to bundleOf.
     */
    private Bundle saveFlowBundle() {
        LinkedHashMap sources = (LinkedHashMap) ((ActionPair) this.source).stateFlows;
        // Both loops iterate over copies made by MapBuilder.copyOf rather than over the live maps
        // while putValue runs.
        for (Map.Entry e : (Set<Map.Entry>) MapBuilder.copyOf(sources).entrySet()) {
            ((ActionPair) this.source).putValue(((Flow2) e.getValue()).getValue(), (String) e.getKey());
        }
        LinkedHashMap nested = (LinkedHashMap) ((ActionPair) this.source).providers;
        for (Map.Entry e : (Set<Map.Entry>) MapBuilder.copyOf(nested).entrySet()) {
            StateProvider provider = (StateProvider) e.getValue();
            ((ActionPair) this.source).putValue(provider.getConfig(), (String) e.getKey());
        }
        LinkedHashMap values = (LinkedHashMap) ((ActionPair) this.source).values;
        ConfigEntry[] entries;
        // An empty map yields a zero-length array, so the result is an empty Bundle, never null.
        if (values.isEmpty()) {
            entries = new ConfigEntry[0];
        } else {
            ArrayList list = new ArrayList(values.size());
            for (Map.Entry e : (Set<Map.Entry>) values.entrySet()) {
                list.add(new ConfigEntry((String) e.getKey(), e.getValue()));
            }
            entries = (ConfigEntry[]) list.toArray(new ConfigEntry[0]);
        }
        return AnalyticsHolder.bundleOf(entries);
    }

    private Bundle saveHostFragment() {
        int graphId = ((NavHostFragment) this.source).r0;
        // Only a set graph id is saved
        if (graphId != 0) {
            Bundle bundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
            bundle.putInt("android-support-nav:fragment:graphId", graphId);
            return bundle;
        } else {
            // Bundle.EMPTY is the platform's shared, unmodifiable empty Bundle, so callers must
            // not write into the value returned in this case.
            Bundle bundle = Bundle.EMPTY;
            bundle.getClass();
            return bundle;
        }
    }

    /**
     * Builds the controller's saved state in fixed order: navigator states, back stack, back-stack
     * ids, saved back stacks, then the deep-link flag. bundle stays null until some section has
     * data, each section creates it on first use, and a controller with nothing to save returns
     * Bundle.EMPTY.
     */
    private Bundle saveController() {
        NavControllerState state = ((NavControllerHolder) this.source).state;

        LinkedHashMap backStackStates = state.backStackStates;
        EntryList backStack = state.backStack;
        LinkedHashMap backStackIds = state.backStackIds;

        Bundle bundle = null;
        ArrayList arrayList = new ArrayList();

        Bundle navState = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
        // Navigator states already held in savedStateBundle are carried over first, in their
        // listed order. A listed name with no key in the bundle is skipped.
        if (state.savedStateBundle != null && state.savedStateBundle
                .containsKey("android-support-nav:controller:navigatorState:names")) {

            ArrayList<String> navigatorNames = state.savedStateBundle
                    .getStringArrayList("android-support-nav:controller:navigatorState:names");

            // The names key was checked as present, so a null list means it holds null or a value
            // of another type; missing() is called and throw null raises NullPointerException.
            if (navigatorNames == null) {
                TransportBase.missing("android-support-nav:controller:navigatorState:names");
                throw null;
            }

            Iterator it = navigatorNames.iterator();
            while (it.hasNext()) {
                String n = (String) it.next();
                ((String)n).getClass();
                if (state.savedStateBundle.containsKey((String) n)) {

                    Bundle savedNavigator = state.savedStateBundle.getBundle((String) n);
                    if (savedNavigator == null) {
                        TransportBase.missing((String)n);
                        throw null;
                    }

                    arrayList.add((String) n);
                    navState.putBundle((String) n, savedNavigator);
                }
            }
        }

        // Live navigators then add their current state. A name already listed is not repeated, but
        // its bundle is replaced. For example, saved names [a, b] with only a present give [a]; if
        // live navigators a and c return state, the list becomes [a, c] and a holds the live
        // bundle.
        Iterator navIterator = MapBuilder.copyOf((LinkedHashMap) state.navigatorProvider.navigators).entrySet().iterator();
        while (navIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) navIterator.next();
            String navName = (String) entry.getKey();
            Bundle nav = ((DestinationNavigator)entry.getValue()).saveNavigatorState();

            // A navigator that returns null adds neither a name nor a bundle.
            if (nav != null) {
                if (arrayList.contains(navName) == false) {
                    arrayList.add(navName);
                }
                navName.getClass();
                navState.putBundle(navName, nav);
            }
        }

        if (!arrayList.isEmpty()) {
            bundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
            // The names list is stored inside navState next to the per-navigator bundles, and only
            // then is navState attached to the result.
            AnimationBase.putStringList(navState,"android-support-nav:controller:navigatorState:names", arrayList);
            (bundle).putBundle("android-support-nav:controller:navigatorState", navState);
        }

        // Live back-stack entries take priority. Only when the live stack is empty is the stored
        // backStackBundles array written, unchanged, under the same key.
        if (!backStack.isEmpty()) {
            if (bundle == null) {
                bundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
            }
            ArrayList backStackArray = new ArrayList();

            Iterator backStackIterator = backStack.iterator();
            while (backStackIterator.hasNext()) {
                BackStackEntry backStackEntry = (BackStackEntry) backStackIterator.next();
                backStackEntry.getClass();
                // Each entry is saved as its id, its destination id, its arguments (an empty
                // Bundle when there are none) and the output of its saved-state holder, under the
                // nav-entry-state keys.
                int backStackDestId = backStackEntry.destination.node.id;
                String backStackId = backStackEntry.entryId;

                Bundle backStackArg = backStackEntry.saveArgs();
                Bundle savedState = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
                backStackEntry.savedStateHolder.saveTo(savedState);

                Bundle backStackBundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
                backStackBundle.putString("nav-entry-state:id", backStackId);
                backStackBundle.putInt("nav-entry-state:destination-id", backStackDestId);

                if (backStackArg == null) {
                    backStackArg = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
                }
                backStackBundle.putBundle("nav-entry-state:args", backStackArg);

                backStackBundle.putBundle("nav-entry-state:saved-state", savedState);

                backStackArray.add(backStackBundle);
            }
            bundle.putParcelableArrayList("android-support-nav:controller:backStack", backStackArray);
        } else if (state.backStackBundles != null) {
            if (bundle == null) {
                bundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
            }
            Bundle[] arr = state.backStackBundles;
            arr.getClass();
            List<Bundle> list = CollectionUtils.asList(arr);
            // The asList result is reused when it is already an ArrayList and copied otherwise,
            // because putParcelableArrayList takes an ArrayList.
            ArrayList backStackBundles = list instanceof ArrayList ? (ArrayList) list : new ArrayList(list);
            bundle.putParcelableArrayList("android-support-nav:controller:backStack", backStackBundles);
        }

        if (!backStackIds.isEmpty()) {
            if (bundle == null) {
                bundle = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
            }
            int backStackDestIdIndex = 0;
            // Destination ids and entry ids are written as two parallel arrays in the map's
            // iteration order, and a null id becomes an empty string. For example {5→x, 7→null}
            // gives [5, 7] and [x, ""].
            int[] backStackDestIds = new int[backStackIds.size()];
            ArrayList backStackIdsArray = new ArrayList();

            Iterator backStackIdsIterator = backStackIds.entrySet().iterator();
            while (backStackIdsIterator.hasNext()) {
                Map.Entry backStackId = (Map.Entry) backStackIdsIterator.next();

                int id = ((Number) backStackId.getKey()).intValue();
                String uuid = (String) backStackId.getValue();
                backStackDestIds[backStackDestIdIndex++] = id;

                backStackIdsArray.add(uuid == null ? "" : uuid);
            }
            bundle.putIntArray("android-support-nav:controller:backStackDestIds", backStackDestIds);
            AnimationBase.putStringList(bundle, "android-support-nav:controller:backStackIds", backStackIdsArray);
        }

        if (!backStackStates.isEmpty()) {
            if (bundle == null) {
                bundle = AnalyticsHolder.bundleOf(new ConfigEntry[]{});
            }
            // Each saved back stack gets its own key, made by appending its id, so id abc is
            // stored under ...backStackStates:abc. The list of ids is written last so every such
            // key can be found from it.
            ArrayList backStackStatesKeys = new ArrayList();

            Iterator backStackStatesIterator = backStackStates.entrySet().iterator();
            while (backStackStatesIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) backStackStatesIterator.next();

                String entryId = (String) entry.getKey();
                EntryList statesList = (EntryList) entry.getValue();

                backStackStatesKeys.add(entryId);
                ArrayList<Bundle> statesBundles = new ArrayList();

                Iterator statesListIterator = statesList.iterator();
                while (statesListIterator.hasNext()) {
                    NavEntryHolder savedState = (NavEntryHolder) statesListIterator.next();

                    NavEntryState state1 = savedState.state;

                    Bundle entryState = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
                    entryState.putString("nav-entry-state:id", (String) state1.id);
                    entryState.putInt("nav-entry-state:destination-id", state1.destinationId);

                    Bundle args = (Bundle) state1.args;
                    if (args == null) {
                        args = AnalyticsHolder.bundleOf(new ConfigEntry[0]);
                    }
                    entryState.putBundle("nav-entry-state:args", args);

                    entryState.putBundle("nav-entry-state:saved-state", (Bundle) state1.savedState);

                    statesBundles.add(entryState);
                }
                bundle.putParcelableArrayList("android-support-nav:controller:backStackStates:"+entryId, statesBundles);
            }
            AnimationBase.putStringList(bundle,"android-support-nav:controller:backStackStates", backStackStatesKeys);
        }

        // The deep-link flag is written only when it is true; false is never stored.
        if (((NavControllerHolder) source).deepLinkHandled) {
            if (bundle == null) {
                bundle = AnalyticsHolder.bundleOf(new ConfigEntry[]{});
            }
            (bundle).putBoolean("android-support-nav:controller:deepLinkHandled", ((NavControllerHolder) source).deepLinkHandled);
        }

        if (bundle == null) {
            bundle = Bundle.EMPTY;
            bundle.getClass();
        }

        return bundle;
    }

    private Bundle saveEntry() {
        // Delegates entirely to UiNavigator.saveAllState() and returns its result as it is.
        Bundle args = ((UiNavigator)this.source).saveAllState();
        return args;
    }

    /**
     * Runs for its side effects and saves nothing. It calls HostActivity.markFragmentsStopped on
     * the UI navigator until that returns false, then sends ON_STOP to the lifecycle registry, so
     * the fragments are handled before the activity's own event, and it returns a new empty
     * Bundle.
     */
    private Bundle saveUi() {
        HostActivity ui = (HostActivity) this.source;
        // Repeat until no more fragments change state
        while (HostActivity.markFragmentsStopped(ui.getUiNavigator())) { }

        ui.lifecycleRegistry.handleLifecycleEvent(Dispatcher.ON_STOP);

        return new Bundle();
    }

    /**
     * Records the activity's result registry. Request codes and keys come from values() and
     * keySet() of the same keyToCode map, so for a standard map their positions line up. Launched
     * keys and pending results are copied into new containers rather than stored as the registry's
     * own objects.
     */
    private Bundle saveComponent() {
        BaseComponentActivity activity = (BaseComponentActivity)this.source;
        Bundle bundle = new Bundle();

        ResultRegistry registry = activity.resultRegistry;
        registry.getClass();

        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                new ArrayList(registry.keyToCode.values()));

        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                new ArrayList(registry.keyToCode.keySet()));

        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                new ArrayList(registry.launchedKeys));

        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT",
                new Bundle(registry.pendingResult));

        return bundle;
    }
}
