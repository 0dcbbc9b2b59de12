/*
 * Re-exposes a second group of stored settings, mostly alert flags and notification switches, as
 * static fields. These fields share AppPreferences' PreferenceEntry objects, so the same value is
 * read or written through either class. logSettingsSnapshot reads most of these entries by calling
 * provide with this class's properties array before taking their value.
 */
package unnamed;

/**
 * The app's settings under the names another group of callers uses: every member is the
 * {@link AppPreferences} setting of the same meaning (one store, one value per key).
 */
public final class AppSettings2 {
    public static final AppPreferences instance = AppPreferences.instance;
    public static final AppPreferences INSTANCE = AppPreferences.instance;
    /**
     * This is the same array as AppPreferences.delegatedProperties. logSettingsSnapshot indexes it
     * by fixed positions, such as 8 for notifySwitched and positions between 37 and 50 for the
     * alert flags.
     */
    public static final PreferenceEntry[] properties = AppPreferences.delegatedProperties;

    public static final PreferenceEntry<Boolean> notifySwitched = AppPreferences.notifySwitched;
    public static final PreferenceEntry<Boolean> bitsPerSampleLocked = AppPreferences.bitsPerSampleLocked;
    /**
     * AppSettings also exposes this entry under the same name, and both names refer to one entry.
     */
    public static final PreferenceEntry<Integer> nearestSampleRate = AppPreferences.nearestSampleRate;
    public static final PreferenceEntry<Boolean> notifyProfileSwitched = AppPreferences.notifyProfileSwitched;
    public static final PreferenceEntry<Boolean> notifyAdaptiveSamplingSwitched = AppPreferences.notifyAdaptiveSamplingSwitched;
    public static final PreferenceEntry<Boolean> codecOptionAlert = AppPreferences.codecOptionAlert;
    public static final PreferenceEntry<Boolean> multiDeviceAlert = AppPreferences.multiDeviceAlert;
    public static final PreferenceEntry<Boolean> delayChangeAlert = AppPreferences.delayChangeAlert;
    public static final PreferenceEntry<Boolean> lhdcAlert = AppPreferences.lhdcAlert;
    public static final PreferenceEntry<Boolean> alternativeMethodAlert = AppPreferences.alternativeMethodAlert;
    public static final PreferenceEntry<Boolean> helpTranslateAlert = AppPreferences.helpTranslateAlert;
    public static final PreferenceEntry<Boolean> appsSpecificAlert = AppPreferences.appsSpecificAlert;
    public static final PreferenceEntry<Boolean> adaptiveSamplingAlert = AppPreferences.adaptiveSamplingAlert;
    public static final PreferenceEntry<Boolean> codecDatabaseIntroAlert = AppPreferences.codecDatabaseIntroAlert;
    /**
     * Two fields here add an "is" prefix that their AppPreferences entries lack.
     */
    public static final PreferenceEntry<Boolean> isIdeaPostRatingFired = AppPreferences.ideaPostRatingFired;
    public static final PreferenceEntry<Boolean> isIdeaSubmitted = AppPreferences.ideaSubmitted;
    /**
     * It is named appLocale here but bound to lang, which the settings snapshot logs as <system>
     * when the value is null.
     */
    public static final PreferenceEntry<String> appLocale = AppPreferences.lang;

    private AppSettings2() {
    }
}
