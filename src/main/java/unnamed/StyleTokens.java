/*
 * Exposes the PRIMARY and SECONDARY colors of ThemeColors as two constants.
 */
package unnamed;

public abstract class StyleTokens {
    public static final ThemeColor PRIMARY_TOKEN = ThemeColors.PRIMARY;
    public static final ThemeColor SECONDARY_TOKEN = ThemeColors.SECONDARY;
}
