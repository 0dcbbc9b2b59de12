/*
 * Holds two public static int arrays, colorAttrs and styleAttrs, with fixed contents.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] colorAttrs = {2130903820, 2130904451};
    public static final int[] styleAttrs = {16842931, 2130903836, 2130903837, 2130903838, 2130903887, 2130903897, 2130903898};
}
