/*
 * Groups child transitions into one transition that runs them either all at once or one after
 * another, depending on playTogether. Delay, interpolator, path motion, propagation and epicenter
 * settings made on the group are pushed to the current children, and through changeFlags to
 * children added later. calculateTotalDuration sets each child's startTime and the group's
 * totalDuration. playRange relies on those values to map a time range onto the right children, so
 * calculateTotalDuration must run before playRange.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionSet2 extends Transition2 {

    public ArrayList children = new ArrayList();
    /**
     * When false, which is the field's default, children play in list order and each one starts
     * when the one before it ends. When true, they all start at once.
     */
    public boolean playTogether;
    /**
     * Kept so that addChild can give the same callback to children added after
     * setEpicenterCallback.
     */
    private ClockSource epicenterCallback;

    // Bits for properties set on the set that are passed on to children added later:
    // 1 interpolator, 2 path motion, 4 propagation, 8 epicenter callback.
    public int changeFlags;
    public boolean isStarted;
    public int childCount;

    @Override
    public final Transition2 addListener(TransitionListener listener) {
        super.addListener(listener);
        return this;
    }

    /**
     * Sets the child's parent and copies the group's start delay when that delay is non-negative.
     * It then copies each property whose changeFlags bit is set; properties never set on the group
     * leave the child's own values alone.
     */
    public final void addChild(Transition2 child) {
        children.add(child);
        child.parent = this;
        if (startDelay >= 0L) {
            child.setStartDelay(startDelay);
        }
        if ((changeFlags & 1) != 0) {
            child.setInterpolator(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            child.setPathMotion(pathMotion);
        }
        if ((changeFlags & 4) != 0) {
            child.setPropagation(propagation);
        }
        if ((changeFlags & 8) != 0) {
            child.setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void captureStartValues(TransitionValues values) {
        View view = values.view;
        // A child sees the values only when both the group and that child target the view. Each
        // child that captures them is added to values.targets.
        if (hasTarget(view)) {
            for (Object child : children) {
                if (!((Transition2) child).hasTarget(view)) continue;

                ((Transition2) child).captureStartValues(values);
                values.targets.add(child);
            }
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        ArrayList children = this.children;
        int i = 0;
        int size = children.size();

        while (i < size) {
            Object child = children.get(i);
            ((Transition2) child).cancel();
            i++;
        }
    }

    @Override
    public final void captureValues(TransitionValues values) {
        // Unlike the start and end captures, every child receives these values whether or not it
        // targets the view.
        super.captureValues(values);
        for (int i = 0; i < children.size(); i++) {
            ((Transition2) children.get(i)).captureValues(values);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues values) {
        View view = values.view;
        if (hasTarget(view)) {
            for (Object child : children) {
                if (!((Transition2) child).hasTarget(view)) continue;

                ((Transition2) child).captureEndValues(values);
                values.targets.add(child);
            }
        }
    }

    @Override
    public final Transition2 clone() {
        TransitionSet2 set = (TransitionSet2) super.clone();
        // A fresh list of cloned children, each with the copy as its parent, keeps the copy and
        // the original from sharing children.
        set.children = new ArrayList();
        for (int i = 0; i < children.size(); i++) {
            Transition2 clone = ((Transition2) children.get(i)).clone();
            set.children.add(clone);
            clone.parent = set;
        }
        return set;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, DeviceStore startValues, DeviceStore endValues, ArrayList startValuesList, ArrayList endValuesList) {
        long startDelay = this.startDelay;
        for (int i = 0; i < children.size(); i++) {
            Transition2 child = (Transition2) children.get(i);
            // When playing together, the group's delay is added to every child; in sequence it is
            // added only to the first child, since later children start after their predecessor
            // ends. With a group delay of 100, a child delay of 50 becomes 150 and a child delay
            // of 0 becomes 100. The child's own field is changed each time.
            if (startDelay > 0L && (playTogether || i == 0)) {
                long childStartDelay = child.startDelay;
                if (childStartDelay > 0L) {
                    child.setStartDelay(childStartDelay + startDelay);
                } else {
                    child.setStartDelay(startDelay);
                }
            }
            child.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final boolean isTransitionRequired() {
        // Returns true as soon as any child needs a transition; an empty group returns false.
        for (int i = 0; i < children.size(); i++) {
            if (((Transition2) children.get(i)).isTransitionRequired()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void pause(View sceneRoot) {
        super.pause(sceneRoot);
        ArrayList children = this.children;
        int i = 0;
        int size = children.size();

        while (i < size) {
            Object child = children.get(i);
            ((Transition2) child).pause(sceneRoot);
            i++;
        }
    }

    @Override
    public final void calculateTotalDuration() {
        // With children lasting 300, 200 and 500, playing together gives a total of 500. In
        // sequence, their startTime values become 0, 300 and 500 and the total is 1000.
        totalDuration = 0;
        TransitionSetListener listener = new TransitionSetListener(this, 0);
        for (int i = 0; i < children.size(); i++) {
            Transition2 child = (Transition2) children.get(i);
            child.addSetListener(listener);
            child.calculateTotalDuration();
            long duration = child.totalDuration;
            if (playTogether) {
                totalDuration = Math.max(totalDuration, duration);
            } else  {
                child.startTime = totalDuration;
                totalDuration = totalDuration + duration;
            }
        }
    }

    @Override
    public final void resume(View sceneRoot) {
        super.resume(sceneRoot);
        ArrayList children = this.children;
        int i = 0;
        int size = children.size();

        while (i < size) {
            Object child = children.get(i);
            ((Transition2) child).resume(sceneRoot);
            i++;
        }
    }

    @Override
    public final void setDuration(long duration) {
        // Only the group's own duration is stored; unlike the other setters, this one leaves the
        // children unchanged.
        this.duration = duration;
    }

    @Override
    public final void setEpicenterCallback(ClockSource epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        changeFlags = changeFlags | 8;
        for (int i = 0, size = children.size(); i < size; ++i) {
            ((Transition2) children.get(i)).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        // The flag is set even when there are no children, so that addChild gives the interpolator
        // to children added later.
        changeFlags = changeFlags | 1;
        ArrayList children = this.children;
        if (children != null) {
            int i = 0;
            int size = children.size();
            while (i < size) {
                ((Transition2) children.get(i)).setInterpolator(interpolator);
                i++;
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion;
        changeFlags = changeFlags | 2;
        int size = children.size();
        for (int i = 0; i < size; ++i) {
            ((Transition2) children.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void setPropagation(TransitionPropagation propagation) {
        super.setPropagation(propagation);
        changeFlags = changeFlags | 4;
        if (children != null) {
            int i = 0;
            for (int i2 = children.size(); i < i2; i++) {
                ((Transition2) children.get(i)).setPropagation(propagation);
            }
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        // The delay is always stored, but it reaches children only when it is non-negative, the
        // same rule addChild uses.
        if (startDelay >= 0L) {
            ArrayList children = this.children;
            if (children != null) {
                int i = 0;
                int size = children.size();
                while (i < size) {
                    ((Transition2) children.get(i)).setStartDelay(startDelay);
                    i++;
                }
            }
        }
    }

    @Override
    public final void start() {
        // With no children, the start and end events are sent at once, so listeners still get both
        // events.
        if (children.isEmpty()) {
            dispatchStart();
            dispatchEnd();
            return;
        }
        // One listener is shared by every child, and childCount is set to the number of children
        // started under it.
        TransitionSetListener updateListener = new TransitionSetListener();
        updateListener.owner = this;
        ArrayList list = this.children;
        int i = 0;
        int size = list.size();

        while (i < size) {
            Object obj = list.get(i);
            ((Transition2) obj).addSetListener(updateListener);
            i++;
        }
        this.childCount = this.children.size();

        if (playTogether) {
            ArrayList children = this.children;
            int j = 0;
            int size2 = children.size();

            while (j < size2) {
                Object child = children.get(j);
                ((Transition2) child).start();
                j++;
            }
        } else {
            // Chain the children so each one starts when the previous one ends.
            for (int index = 1; index < this.children.size(); ++index) {
                // For children A, B and C, A gets a listener tied to B and B gets one tied to C;
                // only A is started here.
                Transition2 child1 = (Transition2) this.children.get(index - 1);
                Transition2 child2 = (Transition2) this.children.get(index);
                child1.addSetListener(new TransitionSetListener(child2, 2));
            }
            Transition2 firstTransition = (Transition2) this.children.get(0);
            if (firstTransition != null) {
                firstTransition.start();
            }
        }
    }

    @Override
    public final void playRange(long from, long to) {
        long totalDuration = this.totalDuration;
        if (parent != null) {
            // Times are on the group's timeline, from 0 to totalDuration. A nested group ignores
            // ranges that lie wholly before 0 or wholly past its total.
            if (from < 0L && to < 0L) {
                return;
            }
            if (from > totalDuration && to > totalDuration) {
                return;
            }
        }

        boolean isNegativeDirection = false;

        if (from < to) {
            isNegativeDirection = true;
        }

        // ON_START is sent when the range moves from inside the group to before 0 or to past the
        // end, for example from 1000 to 1010 when the total is 1000. The flag passed along is true
        // when from is less than to.
        if ((from >= 0L && to < 0L) || (from <= totalDuration && to > totalDuration)) {
            ended = false;
            dispatchEvent(this, TransitionEvent.ON_START, isNegativeDirection);
        }

        if (!playTogether) {
            int index;
            // Finds the last child whose startTime is not after to, or the first child if there is
            // none. With startTimes 0, 300 and 500 and to = 400, the loop stops at index 2 and the
            // decrement leaves index 1.
            for (index = 1; index < this.children.size(); ++index) {
                Transition2 child =
                        (Transition2) children.get(index);
                if (child.startTime > to) {
                    break;
                }
            }

            index--;
            // When from is at or after to, children are visited forward, each given times relative
            // to its own startTime, until a child starts after from. With from = 400, to = 100 and
            // startTimes 0, 300 and 500, child 0 gets (400, 100), child 1 gets (100, -200) and
            // child 2 is skipped.
            if (from >= to) {
                while (index < children.size()) {
                    Transition2 child = (Transition2) children.get(index);
                    long startTime = child.startTime;
                    long animStartTime = from - startTime;
                    if (animStartTime < 0L) {
                        break;
                    }

                    child.playRange(animStartTime, to - startTime);
                    index++;
                }
            } else {
                // Otherwise, children are visited backward, stopping after the first child whose
                // startTime is not after from. With from = 100 and to = 400, child 1 gets (-200,
                // 100) and child 0 gets (100, 400).
                while (index >= 0) {
                    Transition2 child = (Transition2) children.get(index);
                    long startTime = child.startTime;
                    long animStartTime = from - startTime;
                    child.playRange(animStartTime, to - startTime);
                    if (animStartTime >= 0L) {
                        break;
                    }
                    index--;
                }
            }
        } else {
            // When playing together, every child shares the group's timeline, so each one receives
            // the same range.
            for (int tempIndex = 0; tempIndex < children.size(); ++tempIndex) {
                Transition2 child = (Transition2) children.get(tempIndex);
                child.playRange(from, to);
            }
        }

        // ON_END is sent when a nested group's range moves from past totalDuration back inside it,
        // or from before 0 to 0 or later. ended is set only in the first case.
        if (parent != null && ((from > totalDuration && to <= totalDuration) || (from < 0L && to >= 0L))) {
            if (from > totalDuration) {
                ended = true;
            }

            dispatchEvent(this, TransitionEvent.ON_END, isNegativeDirection);
        }
    }

    @Override
    public final String describe(String hierarchy) {
        // Each child's description goes on its own line with two more spaces of indent, so nested
        // groups indent one more step at each level.
        String messge = super.describe(hierarchy);
        for (int i = 0; i < children.size(); ++i) {
            messge = new StringBuilder(messge)
                    .append("\n")
                    .append(((Transition2) children.get(i)).describe(hierarchy.concat("  ")))
                    .toString();
        }
        return messge;
    }
}
