package unnamed;

/**
 * The one-time alerts DialogHost shows. The order follows DialogSetupAction's ids: each
 * constant's ordinal picks its dialog body there (11 is the Android 16 battery saver notice).
 */
public enum PromptType {
    MULTI_DEVICE,
    DELAY_CHANGE,
    ANDROID14_PAIRING,
    // The announcement every user gets once on the home screen (help with translations).
    NEW_MESSAGE,
    ADAPTIVE_SAMPLING,
    ALTERNATIVE_METHOD,
    BATTERY_OPTIMIZATION,
    EQUALIZER,
    CODEC_DATABASE_INTRO,
    TILE_NOTIFICATION,
    APPS_SPECIFIC,
    ANDROID16_BATTERY_SAVER
}
