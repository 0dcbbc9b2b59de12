/*
 * Acts as both the pre-draw and the attach-state listener of sceneRoot; both callbacks that do
 * work begin with cleanup, which unregisters both, so only one of them acts per registration. On
 * pre-draw, the transition joins the root's running list, its start and end values are paired by
 * matchOrder, conflicting animators are cancelled or dropped, and new animators are created and
 * run. On detach, the root's pending entry is dropped, its running transitions are resumed and
 * captured values are cleared.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs a pending transition on the scene root's next pre-draw.
 */
public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition2 transition;
    public ViewGroup sceneRoot;

    /**
     * Needs a non-null sceneRoot; removing both listeners together keeps a second callback from
     * repeating the work.
     */
    private void cleanup() {
        ViewGroup myRoot = this.sceneRoot;
        myRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        myRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        cleanup();
        TransitionManager2.pendingRoots.remove(this.sceneRoot);
        ArrayList<Transition2> runningTransitions =
                (ArrayList<Transition2>) TransitionManager2.getRunningTransitions().get(this.sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            Iterator<Transition2> it = runningTransitions.iterator();

            while (it.hasNext()) {
                it.next().resume(this.sceneRoot);
            }
        }

        this.transition.clearValues(true);
    }

    @Override
    public final boolean onPreDraw() {
        ArrayList<Transition2> previousRunningTransitions = null;
        Transition2 localThis = this.transition;
        ViewGroup mySceneRoot = this.sceneRoot;
        // cleanup runs before the pending check, so the listeners are gone even when the method
        // returns early.
        cleanup();
        // If the root is no longer in pendingRoots, nothing is started; returning true lets the
        // frame draw.
        if (!TransitionManager2.pendingRoots.remove(mySceneRoot)) return true;
        IndexedMap runningTransitions = TransitionManager2.getRunningTransitions();
        ArrayList<Transition2> currentTransitions = (ArrayList<Transition2>) runningTransitions.get(mySceneRoot);
        // The first transition on a root creates and stores its list. Otherwise the existing
        // entries are snapshotted before this transition is added, so the resume loop below covers
        // only the earlier ones.
        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(mySceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) previousRunningTransitions = new ArrayList<>(currentTransitions);

        currentTransitions.add(localThis);
        // The listener is attached before values are captured and animators run, and it receives
        // this starter and the running map.
        localThis.addListener(new RunningTransitionRemover(this, runningTransitions));
        localThis.captureValues(mySceneRoot, false);

        if (previousRunningTransitions != null) {
            Iterator<Transition2> it = previousRunningTransitions.iterator();

            while (it.hasNext()) {
                it.next().resume(mySceneRoot);
            }
        }

        // From here on, the two lists grow in step: index k of startValuesList pairs with index k
        // of endValuesList, and null marks a side with no counterpart.
        localThis.startValuesList = new ArrayList<>();
        localThis.endValuesList = new ArrayList<>();

        // Matching removes entries from these two working maps; whatever remains afterwards is
        // treated as unmatched.
        IndexedMap oldViewValues = new IndexedMap((IndexedMap) localThis.startValues.viewValues);
        IndexedMap newViewValues = new IndexedMap((IndexedMap) localThis.endValues.viewValues);

        // matchOrder sets priority: each kind pairs only views still left in the working maps, so
        // an earlier kind wins a view. Codes other than 1 to 4 are ignored.
        for (int i = 0; i < localThis.matchOrder.length; i++) {
            switch (localThis.matchOrder[i]) {
                case 1:
                    // Case 1 pairs a view with its own end entry; walking backwards keeps
                    // removeAt(j) from shifting entries not yet visited.
                    for (int j = oldViewValues.count - 1; j >= 0; j--) {
                        View view = (View) oldViewValues.keyAt(j);
                        if (view != null && localThis.isValidTarget(view)) {
                            // The end entry is removed as soon as it exists, even if its view then
                            // fails isValidTarget, so it is not counted as unmatched later.
                            np3 values = (np3) newViewValues.remove(view);

                            if (values != null && localThis.isValidTarget(values.b)) {
                                np3 oldValues = (np3) oldViewValues.removeAt(j);
                                localThis.startValuesList.add(oldValues);
                                localThis.endValuesList.add(values);
                            }
                        }
                    }
                    break;
                // Cases 2, 4 and 3 pair views stored under the same key in the start and end
                // tables. A pair is taken only when both views are valid and both still have
                // working values, which are then removed.
                case 2:
                    IndexedMap oldIds = (IndexedMap) localThis.startValues.nameValues;
                    IndexedMap newIds = (IndexedMap) localThis.endValues.nameValues;
                    // The count is read once; the loop removes only from the working maps, not
                    // from nameValues, so the bound stays valid.
                    int startId = oldIds.count;

                    for (int k = 0; k < startId; k++) {
                        View view = (View) oldIds.valueAt(k);

                        if (view != null && localThis.isValidTarget(view)) {
                            View newView = (View) newIds.get(oldIds.keyAt(k));
                            if (newView != null && localThis.isValidTarget(newView)) {
                                np3 oldValues = (np3) oldViewValues.get(view);
                                np3 newValues = (np3) newViewValues.get(newView);
                                if (oldValues != null && newValues != null) {
                                    localThis.startValuesList.add(oldValues);
                                    localThis.endValuesList.add(newValues);
                                    oldViewValues.remove(view);
                                    newViewValues.remove(newView);
                                }
                            }
                        }
                    }
                    break;
                // Same pairing as case 2, keyed by long item ids.
                case 4:
                    LongKeyArray oldItemIdRefs = (LongKeyArray) localThis.startValues.itemIdValues;
                    LongKeyArray newItemIdRefs = (LongKeyArray) localThis.endValues.itemIdValues;
                    int startItemIDs = oldItemIdRefs.size();

                    for (int k = 0; k < startItemIDs; k++) {
                        View oldView = (View) oldItemIdRefs.valueAt(k);

                        if (oldView != null && localThis.isValidTarget(oldView)) {
                            View newView = (View) newItemIdRefs.get(oldItemIdRefs.keyAt(k));

                            if (newView != null && localThis.isValidTarget(newView)) {
                                np3 oldValues = (np3) oldViewValues.get(oldView);
                                np3 newValues = (np3) newViewValues.get(newView);

                                if (oldValues != null && newValues != null) {
                                    localThis.startValuesList.add(oldValues);
                                    localThis.endValuesList.add(newValues);
                                    oldViewValues.remove(oldView);
                                    newViewValues.remove(newView);
                                }
                            }
                        }
                    }
                    break;
                // Same pairing again, keyed by int ids in a SparseArray.
                case 3:
                    SparseArray<View> oldViews = (SparseArray) localThis.startValues.idValues;
                    SparseArray<View> newViews = (SparseArray) localThis.endValues.idValues;
                    int startSparseArray = oldViews.size();

                    for (int k = 0; k < startSparseArray; k++) {
                        View oldView = oldViews.valueAt(k);

                        if (oldView != null && localThis.isValidTarget(oldView)) {
                            View newView = newViews.get(oldViews.keyAt(k));

                            if (newView != null && localThis.isValidTarget(newView)) {
                                np3 oldValues = (np3) oldViewValues.get(oldView);
                                np3 newValues = (np3) newViewValues.get(newView);
                                if (oldValues != null && newValues != null) {
                                    localThis.startValuesList.add(oldValues);
                                    localThis.endValuesList.add(newValues);
                                    oldViewValues.remove(oldView);
                                    newViewValues.remove(newView);
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // Leftovers on each side get a null partner; for example, a view present only before the
        // change becomes (values, null), and one present only after becomes (null, values).
        for (int k = 0; k < oldViewValues.count; k++) {
            np3 oldValues = (np3) oldViewValues.valueAt(k);

            if (localThis.isValidTarget(oldValues.b)) {
                localThis.startValuesList.add(oldValues);
                localThis.endValuesList.add(null);
            }
        }

        for (int k = 0; k < newViewValues.count; k++) {
            np3 newValues = (np3) newViewValues.valueAt(k);

            if (localThis.isValidTarget(newValues.b)) {
                localThis.endValuesList.add(newValues);
                localThis.startValuesList.add(null);
            }
        }

        SimpleIndexedMap runningAnimators = Transition2.getRunningAnimators();
        int numOldAnims = runningAnimators.count;
        WindowId windowId = mySceneRoot.getWindowId();

        // Walks backwards, so remove(anim) deletes only the entry just visited and leaves lower
        // indices intact.
        for (int k = numOldAnims - 1; k >= 0; k--) {
            Animator anim = (Animator) runningAnimators.keyAt(k);

            if (anim != null) {
                RunningAnimation oldInfo = (RunningAnimation) runningAnimators.get(anim);

                if (oldInfo != null) {
                    Transition2 oldAnimation = oldInfo.transition;
                    View oldView = oldInfo.view;

                    // Only animators whose view is in the same window as the root are checked; all
                    // others are left alone.
                    if (oldView != null && windowId.equals(oldInfo.windowId)) {
                        np3 oldValues = oldInfo.values;
                        np3 newValues = localThis.getTransitionValues(oldView, true);
                        np3 oldValues2 = localThis.getMatchedTransitionValues(oldView, true);
                        // If neither lookup finds values, the captured endValues entry is used;
                        // oldValues2 is what the old animation's recorded values are compared
                        // against.
                        if (newValues == null && oldValues2 == null) {
                            oldValues2 = (np3) ((IndexedMap) localThis.endValues.viewValues).get(oldView);
                        }

                        // If the old transition still needs to animate to the new values, its
                        // animator is cancelled when running or started, and otherwise just
                        // removed from the running map.
                        if ((newValues != null || oldValues2 != null) && oldAnimation.isTransitionRequired(oldValues, oldValues2)) {
                            oldAnimation.getRootTransition().getClass();
                            if (anim.isRunning() || anim.isStarted()) {
                                anim.cancel();
                            } else {
                                runningAnimators.remove(anim);
                            }
                        }
                    }
                }
            }
        }

        // Animators are built from the paired lists and then started; every path returns true, so
        // the frame always draws.
        localThis.createAnimators(mySceneRoot, localThis.startValues, localThis.endValues, localThis.startValuesList, localThis.endValuesList);
        localThis.runAnimators();
        return true;
    }
}
