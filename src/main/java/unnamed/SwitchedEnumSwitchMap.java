/*
 * Fills a table for SwitchedEnum with fixed indices 1, 5, 3, 2 and 4 mapped to case numbers 1 to
 * 5; index 0 stays 0.
 */
package unnamed;

public abstract class SwitchedEnumSwitchMap {
  public static final int[] $SwitchMap$unnamed$SwitchedEnum = new int[SwitchedEnum.values().length];

  static {
    try {
      $SwitchMap$unnamed$SwitchedEnum[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$SwitchedEnum[5] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$SwitchedEnum[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$SwitchedEnum[2] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$SwitchedEnum[4] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
