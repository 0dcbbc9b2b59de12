package unnamed;

/**
 * Static int arrays of attribute ids: two hold the same single id and one holds a different id.
 */
public abstract class StyleAttrs {
    public static final int[] NAME_ATTRS = { 0x01010003 };
    public static final int[] NAME_ATTRS_SECONDARY = { 0x01010003 };
    public static final int[] APP_ATTRS = { 0x7f0301bc };
}
