/*
 * Static lookup from CoroutineUtils ordinals to switch case numbers. Ordinals 3, 4, 2, 5, 6, 0 and
 * 1 map to cases 1 through 7 in that order, and every other slot stays 0. The table is sized from
 * CoroutineUtils.values() and filled once when the class initializes, with each write wrapped in
 * its own NoSuchFieldError handler.
 */
package unnamed;

public abstract class OrdinalSwitchMap {

    static {
        final int[] sNumericSwitchMap = new int[CoroutineUtils.values().length];
        try {
            sNumericSwitchMap[3] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            sNumericSwitchMap[4] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            sNumericSwitchMap[2] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            sNumericSwitchMap[5] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            sNumericSwitchMap[6] = 5;
        }
        catch (NoSuchFieldError e) {}

        try {
            sNumericSwitchMap[0] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            sNumericSwitchMap[1] = 7;
        }
        catch (NoSuchFieldError e) {}
        ordinalMap = sNumericSwitchMap;
    }

    public static final int[] ordinalMap;
}
