/*
 * Holds a one-element array of resource ids as a shared static constant.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] resourceIds = {2130904478};
}
