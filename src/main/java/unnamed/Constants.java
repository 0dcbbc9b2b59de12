/*
 * Holds one shared tag value, built once when the class loads.
 */
package unnamed;

public final class Constants {
    public static final ad5 DEFAULT_TAG = vj4.c.a("", false);
}
