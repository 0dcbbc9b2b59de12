/*
 * Builds a lookup from LifecycleEvent ordinals to switch case numbers: 1 to 4 for create, resume,
 * stop and destroy, with every other event left at 0. Each store is guarded, so a missing enum
 * constant leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

public abstract class LifecycleEventOrdinals {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] ordinals = new int[LifecycleEvent.values().length];
        try {
            ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$LifecycleEvent = ordinals;
    }
}
