/*
 * Filled once in the static initializer: an int array with one slot per DumpReader.allValues()
 * entry, where slots 0 to 6 receive 6, 7, 3, 1, 2, 4, 5 and any further slot stays 0.
 */
package unnamed;

// Lookup table used by switches over DumpReader values
public abstract class SwitchMapHolder2 {
    public static final int[] switchMap = new int[DumpReader.allValues().length];

    static {
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
