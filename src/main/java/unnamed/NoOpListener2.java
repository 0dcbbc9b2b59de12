/*
 * TransitionListener whose callbacks all do nothing, so subclasses override only the events they
 * need.
 */
package unnamed;

public abstract class NoOpListener2 implements TransitionListener {
    @Override
    public void onStart(Transition2 transition) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onEnd(Transition2 transition) {
    }

    @Override
    public void onCancel(Transition2 transition) {
    }
}
