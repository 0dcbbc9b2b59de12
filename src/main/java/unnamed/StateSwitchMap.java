/*
 * Builds a lookup table from state ordinal to switch case number, mapping ordinals 0, 1 and 2 to
 * cases 1, 2 and 3.
 */
package unnamed;

public abstract class StateSwitchMap {
    // Maps state ordinals to switch case indices.
    public static final int[] $SwitchMap$unnamed$StateType;

    static {
        int[] is = new int[StateType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The field receives the array only after all three writes have run.
        $SwitchMap$unnamed$StateType = is;
    }
}
