/*
 * Re-exposes the app's stored settings as static fields of this class. Each field holds the same
 * PreferenceEntry object that AppPreferences holds, so a read or write through either name reaches
 * one stored value. The fields copy their references once, when this class is initialized. The two
 * methods at the end instead read the AppPreferences field again on every call.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The app's settings under the names one group of callers uses: every member is the
 * {@link AppPreferences} setting of the same meaning (one store, one value per key).
 */
public final class AppSettings {
    /**
     * instance and INSTANCE are the same AppPreferences singleton, offered under both spellings.
     */
    public static final AppPreferences instance = AppPreferences.instance;
    public static final AppPreferences INSTANCE = AppPreferences.instance;
    /**
     * properties and delegatedProperties are the one array AppPreferences holds, not copies, so a
     * given index names the same entry through either field.
     */
    public static final PreferenceEntry[] properties = AppPreferences.delegatedProperties;
    public static final PreferenceEntry[] delegatedProperties = AppPreferences.delegatedProperties;

    /** Index 52: false until the start-up migration has run once. */
    public static final PreferenceEntry<Boolean> startupFlag = AppPreferences.migrationMarker;

    public static final PreferenceEntry<Boolean> premium = AppPreferences.premium;
    public static final PreferenceEntry<Boolean> autoSwitch = AppPreferences.autoSwitch;
    public static final PreferenceEntry<Boolean> forcePlayback = AppPreferences.forcePlayback;
    public static final PreferenceEntry<Boolean> twoStepSwitch = AppPreferences.twoStepSwitch;
    public static final PreferenceEntry<Boolean> alternativeMethod = AppPreferences.alternativeMethod;
    /**
     * This is the same entry that AppSettings2 exposes as alternativeMethodAlert.
     */
    public static final PreferenceEntry<Boolean> isAlternativeMethodAlertShown = AppPreferences.alternativeMethodAlert;
    public static final PreferenceEntry<Boolean> isAutomationAppEnabled = AppPreferences.automationAppEnabled;
    public static final PreferenceEntry<Boolean> isSampleRateMonitorOnly = AppPreferences.sampleRateMonitorOnly;
    public static final PreferenceEntry<Integer> nearestSampleRate = AppPreferences.nearestSampleRate;
    public static final PreferenceEntry<Integer> codecChangeCooldown = AppPreferences.codecChangeCooldown;
    /**
     * codecChangeCooldown2 is the same entry as codecChangeCooldown, and the count pair below
     * works the same way, so a change made through one name is seen through the other.
     */
    public static final PreferenceEntry<Integer> codecChangeCooldown2 = AppPreferences.codecChangeCooldown;
    public static final PreferenceEntry<Integer> codecChangeCount = AppPreferences.codecChangeCount;
    public static final PreferenceEntry<Integer> codecChangeCount2 = AppPreferences.codecChangeCount;
    public static final PreferenceEntry<Boolean> showCodecNameIcon = AppPreferences.showCodecNameIcon;
    // ReviewPrompter's gate: no prompt once the user has rated the app.
    public static final PreferenceEntry<Boolean> showCodecNameIcon2 = AppPreferences.rated;
    public static final PreferenceEntry<Boolean> useRepromptSchedule = AppPreferences.useRepromptSchedule;
    /**
     * It is named ratingLastShownAt here but bound to rateShowedAt, which is the name the settings
     * snapshot log prints.
     */
    public static final PreferenceEntry<Long> ratingLastShownAt = AppPreferences.rateShowedAt;
    public static final PreferenceEntry<Integer> ratingLastShownAtCodecChangeCount = AppPreferences.ratingLastShownAtCodecChangeCount;
    /**
     * This is the same entry as ratingLastShownAtCodecChangeCount.
     */
    public static final PreferenceEntry<Integer> ratingLastShownAtCodecChangeCount2 = AppPreferences.ratingLastShownAtCodecChangeCount;
    public static final PreferenceEntry<Integer> nextIntervalIndex = AppPreferences.nextIntervalIndex;
    public static final PreferenceEntry<Integer> lastPromptedInterval = AppPreferences.lastPromptedInterval;
    public static final PreferenceEntry<Boolean> ideaSubmitted = AppPreferences.ideaSubmitted;
    public static final PreferenceEntry<Set<String>> trackedDevices = AppPreferences.trackedDevices;
    public static final PreferenceEntry<Set<String>> trackedUsage = AppPreferences.trackedUsage;
    public static final PreferenceEntry<List<DeviceCodecSettings>> deviceCodecSettings = AppPreferences.deviceCodecSettings;

    private AppSettings() {
    }

    /**
     * Unlike the fields above, these accessors read the AppPreferences field each time they are
     * called, not once at class initialization.
     */
    public static PreferenceEntry<Boolean> refreshRequested() {
        return AppPreferences.refreshRequested;
    }

    public static PreferenceEntry<Long> lastRefreshTime() {
        return AppPreferences.lastRefreshTime;
    }
}
