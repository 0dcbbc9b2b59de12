/*
 * Message type with one string value and an int flags field. Its default instance is created when
 * the class loads and passed to sr4.f. j answers numbered requests from the runtime.
 */
package unnamed;

public final class StringSettings extends sr4 {
    private static final StringSettings DEFAULT_INSTANCE;
    private int flags;
    private String value = "";

    static {
        StringSettings stringSettings = new StringSettings();
        DEFAULT_INSTANCE = stringSettings;
        sr4.f(StringSettings.class, stringSettings);
    }

    @Override
    public final Object j(int method) {
        // The method number is 1-based: 1 returns byte 1, 3 builds an ou4 from the default
        // instance, 4 a new instance, 5 a DefaultInstanceBuilder and 6 the shared default. 2 and
        // unknown numbers throw NullPointerException.
        int index = method - 1;
        switch (index) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ou4(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringSettings();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
