package unnamed;

/**
 * The one-time alerts DialogHost shows. The order follows DialogSetupAction's ids: each
 * constant's ordinal picks its dialog body there (11 is the Android 16 battery saver notice).
 * shown is the setting that records the alert was shown.
 */
public enum PromptType {
    MULTI_DEVICE(AppPreferences.multiDeviceAlert),
    DELAY_CHANGE(AppPreferences.delayChangeAlert),
    ANDROID14_PAIRING(AppPreferences.android14PairingAlert),
    // The announcement every user gets once on the home screen (help with translations).
    NEW_MESSAGE(AppPreferences.newMessageAlert),
    ADAPTIVE_SAMPLING(AppPreferences.adaptiveSamplingAlert),
    ALTERNATIVE_METHOD(AppPreferences.alternativeMethodAlert),
    BATTERY_OPTIMIZATION(AppPreferences.batteryOptimizationAlert),
    // The equalizer warning is kept in the same settings file as the other alerts.
    EQUALIZER(new PreferenceEntry<>(AppPreferences.FILE, "alert_equalizer", false)),
    CODEC_DATABASE_INTRO(AppPreferences.codecDatabaseIntroAlert),
    TILE_NOTIFICATION(AppPreferences.tileNotificationAlert),
    APPS_SPECIFIC(AppPreferences.appsSpecificAlert),
    ANDROID16_BATTERY_SAVER(AppPreferences.android16BatterySaverAlert);

    public final PreferenceEntry<Boolean> shown;

    PromptType(PreferenceEntry<Boolean> shown) {
        this.shown = shown;
    }
}
