/*
 * The table is built once, when the class loads, and is indexed by event ordinal; any event not
 * listed here keeps 0, which matches no case.
 */
package unnamed;

// Maps lifecycle events to the case numbers used when switching over them.
public abstract class LifecycleEventIndex {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] indices = new int[LifecycleEvent.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // slot at 0 while the other events still map.
        try {
            indices[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[LifecycleEvent.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[LifecycleEvent.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[LifecycleEvent.ON_DESTROY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = indices;
    }
}
