/*
 * Holds a lookup table from mode ordinal to switch case number, sized to the count of mode values
 * and filled once when the class loads.
 */
package unnamed;

public abstract class ModeSwitchMap {
    // Maps mode ordinals to switch case indices.
    public static final int[] switchMap = new int[EnumHelpers.modeValues().length];

    static {
        // Unset slots stay 0, which matches no case. Each write has its own try, so a
        // NoSuchFieldError skips only that entry: ordinal 3 maps to case 1 and ordinal 0 to case
        // 6.
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
