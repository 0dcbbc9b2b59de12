/*
 * Builds a table sized by EnumValues.of(16) in which index 0 maps to 1 and every other index stays
 * 0.
 */
package unnamed;

public abstract class EnumValuesSwitchMap {
  public static final int[] switchMap;

  static {
    int[] map = new int[EnumValues.of(16).length];
    try {
      map[0] = 1;
    } catch (NoSuchFieldError e) {}
    switchMap = map;
  }
}
