/*
 * Declares every app setting as a static PreferenceEntry in the one store named by FILE. It adds
 * aliases that give some entries a second field name, an array that lists entries by position, and
 * one instance whose accessors hand back those same static entries under the names different
 * callers use. Nothing is read or written here. Entries are created during class initialization in
 * textual order, so an alias or the array must sit below each entry it names. Many fields and
 * accessors lead to one entry object, so a change through any of them is seen through all.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * The app's settings (one SharedPreferences file), each a {@link PreferenceEntry}.
 * {@link #delegatedProperties} lists them in declaration order, the order callers index it by:
 * 8, 23, 30-32, 37-50 (the alerts already shown), 52 and 64 are where callers read them; the
 * others follow the order of the app's settings snapshot.
 */
public final class AppPreferences {
    /**
     * Every entry below is built with this as its first argument. The aliases reuse those objects
     * rather than naming a file of their own.
     */
    public static final String FILE = "app_settings";

    /**
     * The third argument is true only for this entry, notifySwitched, notifyProfileSwitched,
     * notifyAdaptiveSamplingSwitched, batteryPromptEnabled and tileNotificationEnabled. The rest
     * pass false, 0, 0L, an empty string, an empty set, an empty list or a PricingDetails,
     * matching each entry's type.
     */
    public static final PreferenceEntry<Boolean> followSystemTheme = new PreferenceEntry<>(FILE, "follow_system_theme", true);
    public static final PreferenceEntry<Boolean> darkTheme = new PreferenceEntry<>(FILE, "dark_theme", false);
    /**
     * appLocale, declared lower, is this same object.
     */
    public static final PreferenceEntry<String> lang = new PreferenceEntry<>(FILE, "lang", "");
    public static final PreferenceEntry<Boolean> showCodecNameIcon = new PreferenceEntry<>(FILE, "show_codec_name_icon", false);
    /**
     * The Java field name and the key do not always match (this field uses key
     * is_change_options_card_expanded), so trace stored data by the key string, not the field
     * name.
     */
    public static final PreferenceEntry<Boolean> codecOptionsExpanded = new PreferenceEntry<>(FILE, "is_change_options_card_expanded", false);
    public static final PreferenceEntry<Boolean> moreInfoExpanded = new PreferenceEntry<>(FILE, "is_more_info_card_expanded", false);
    public static final PreferenceEntry<Boolean> tileAdded = new PreferenceEntry<>(FILE, "is_tile_added", false);
    public static final PreferenceEntry<Boolean> backgroundService = new PreferenceEntry<>(FILE, "background_service", false);
    public static final PreferenceEntry<Boolean> notifySwitched = new PreferenceEntry<>(FILE, "notify_switched", true);
    public static final PreferenceEntry<Boolean> batteryService = new PreferenceEntry<>(FILE, "battery_service", false);
    public static final PreferenceEntry<Boolean> runServicesOnlyWhenConnected = new PreferenceEntry<>(FILE, "run_services_only_when_connected", false);
    /**
     * The autoSwitchEnabled field and the autoSwitch() and autoSwitchEnabled() methods all lead to
     * this one entry, key auto_switch.
     */
    public static final PreferenceEntry<Boolean> autoSwitch = new PreferenceEntry<>(FILE, "auto_switch", false);
    public static final PreferenceEntry<Boolean> twoStepSwitch = new PreferenceEntry<>(FILE, "is_two_step_switch", false);
    public static final PreferenceEntry<Boolean> forcePlayback = new PreferenceEntry<>(FILE, "is_force_playback", false);
    public static final PreferenceEntry<Boolean> forceSampleRate = new PreferenceEntry<>(FILE, "is_force_sample_rate", false);
    public static final PreferenceEntry<Boolean> alternativeMethod = new PreferenceEntry<>(FILE, "is_alternative_method", false);
    public static final PreferenceEntry<Boolean> profilesEnabled = new PreferenceEntry<>(FILE, "is_profiles_enabled", false);
    public static final PreferenceEntry<Boolean> volumeProfileEnabled = new PreferenceEntry<>(FILE, "is_volume_profile_enabled", false);
    public static final PreferenceEntry<Boolean> appSpecificEnabled = new PreferenceEntry<>(FILE, "is_app_specific_enabled", false);
    /**
     * sourceSampleCheckerEnabled, declared lower, is this object, so a write through either name
     * changes the one setting the other reads.
     */
    public static final PreferenceEntry<Boolean> adaptiveSamplingEnabled = new PreferenceEntry<>(FILE, "is_adaptive_sampling_enabled", false);
    public static final PreferenceEntry<Boolean> sampleRateMonitorOnly = new PreferenceEntry<>(FILE, "is_sample_rate_monitor_only", false);
    public static final PreferenceEntry<Boolean> liveBitrateEnabled = new PreferenceEntry<>(FILE, "is_live_bitrate_enabled", false);
    public static final PreferenceEntry<Boolean> ecoModePhoneEnabled = new PreferenceEntry<>(FILE, "is_eco_mode_phone_enabled", false);
    public static final PreferenceEntry<Boolean> bitsPerSampleLocked = new PreferenceEntry<>(FILE, "is_bits_per_sample_locked", false);
    public static final PreferenceEntry<Boolean> ecoModeDeviceEnabled = new PreferenceEntry<>(FILE, "is_eco_mode_device_enabled", false);
    /**
     * autoSwitchTarget is this object, and preferredDevice(), preferredAddress() and
     * autoSwitchTarget() all return it.
     */
    public static final PreferenceEntry<String> preferredDevice = new PreferenceEntry<>(FILE, "preferred_device", "");
    /**
     * The Integer entries take a plain int literal, which boxes to Integer. The four Long entries
     * (rateShowedAt, savedTimestamp, lastRefreshTime, notReallyClickedTimestamp) take 0L instead,
     * since a bare 0 would box to Integer and not match Long.
     */
    public static final PreferenceEntry<Integer> appsExecutionDelay = new PreferenceEntry<>(FILE, "apps_execution_delay", 0);
    public static final PreferenceEntry<Integer> codecChangeCooldown = new PreferenceEntry<>(FILE, "codec_change_cooldown", 0);
    public static final PreferenceEntry<Boolean> automationAppEnabled = new PreferenceEntry<>(FILE, "is_automation_app_enabled", false);
    public static final PreferenceEntry<Boolean> codecDatabaseContributionEnabled = new PreferenceEntry<>(FILE, "is_codec_database_contribution_enabled", false);
    public static final PreferenceEntry<Integer> nearestSampleRate = new PreferenceEntry<>(FILE, "nearest_sample_rate", 0);
    public static final PreferenceEntry<Boolean> notifyProfileSwitched = new PreferenceEntry<>(FILE, "notify_profile_switched", true);
    public static final PreferenceEntry<Boolean> notifyAdaptiveSamplingSwitched = new PreferenceEntry<>(FILE, "notify_adaptive_sampling_switched", true);
    /**
     * One of three keys written in camelCase (with notPurchasedEventCount and pricingDetails)
     * instead of snake_case. Renaming the Java field does not touch the key string.
     */
    public static final PreferenceEntry<Boolean> premium = new PreferenceEntry<>(FILE, "isPremium", false);
    public static final PreferenceEntry<Integer> codecChangeCount = new PreferenceEntry<>(FILE, "codec_change_count", 0);
    public static final PreferenceEntry<Long> rateShowedAt = new PreferenceEntry<>(FILE, "rate_showed_at", 0L);
    public static final PreferenceEntry<Boolean> rated = new PreferenceEntry<>(FILE, "is_rated", false);
    /**
     * First of fourteen alert flags, ending with codecDatabaseIntroAlert, each passing false.
     * onboardingFlag, declared lower, is this same object.
     */
    public static final PreferenceEntry<Boolean> codecOptionAlert = new PreferenceEntry<>(FILE, "alert_codec_option", false);
    public static final PreferenceEntry<Boolean> multiDeviceAlert = new PreferenceEntry<>(FILE, "alert_multi_device", false);
    public static final PreferenceEntry<Boolean> delayChangeAlert = new PreferenceEntry<>(FILE, "alert_delay_change", false);
    public static final PreferenceEntry<Boolean> lhdcAlert = new PreferenceEntry<>(FILE, "alert_lhdc", false);
    public static final PreferenceEntry<Boolean> alternativeMethodAlert = new PreferenceEntry<>(FILE, "alert_alternative_method", false);
    public static final PreferenceEntry<Boolean> newMessageAlert = new PreferenceEntry<>(FILE, "alert_new_message", false);
    public static final PreferenceEntry<Boolean> helpTranslateAlert = new PreferenceEntry<>(FILE, "alert_help_translate", false);
    public static final PreferenceEntry<Boolean> android14PairingAlert = new PreferenceEntry<>(FILE, "alert_android14_pairing", false);
    public static final PreferenceEntry<Boolean> tileNotificationAlert = new PreferenceEntry<>(FILE, "alert_tile_notification", false);
    public static final PreferenceEntry<Boolean> batteryOptimizationAlert = new PreferenceEntry<>(FILE, "alert_battery_optimization", false);
    public static final PreferenceEntry<Boolean> appsSpecificAlert = new PreferenceEntry<>(FILE, "alert_apps_specific", false);
    public static final PreferenceEntry<Boolean> adaptiveSamplingAlert = new PreferenceEntry<>(FILE, "alert_adaptive_sampling", false);
    public static final PreferenceEntry<Boolean> android16BatterySaverAlert = new PreferenceEntry<>(FILE, "alert_android16_battery_saver", false);
    public static final PreferenceEntry<Boolean> codecDatabaseIntroAlert = new PreferenceEntry<>(FILE, "alert_codec_database_intro", false);
    /**
     * Its key starts with alert_ like the fourteen flags above, but it sits at array position 51,
     * just past 37-50, so code walking that range does not see it.
     */
    public static final PreferenceEntry<Boolean> offerAlertShown = new PreferenceEntry<>(FILE, "alert_offer", false);
    /**
     * Array position 52, right after offerAlertShown, so any entry added above it would move it.
     */
    public static final PreferenceEntry<Boolean> migrationMarker = new PreferenceEntry<>(FILE, "migration_force_playback_done", false);
    public static final PreferenceEntry<Integer> laterClickedCount = new PreferenceEntry<>(FILE, "later_clicked_count", 0);
    public static final PreferenceEntry<Boolean> notReallyClicked = new PreferenceEntry<>(FILE, "is_not_really_clicked", false);
    public static final PreferenceEntry<Integer> notPurchasedEventCount = new PreferenceEntry<>(FILE, "notPurchasedEventCount", 0);
    public static final PreferenceEntry<Integer> launchCount = new PreferenceEntry<>(FILE, "launch_count", 0);
    public static final PreferenceEntry<Integer> counter = new PreferenceEntry<>(FILE, "counter", 0);
    public static final PreferenceEntry<Boolean> legacyFlag = new PreferenceEntry<>(FILE, "legacy_flag", false);
    public static final PreferenceEntry<Boolean> onboardingCompleted = new PreferenceEntry<>(FILE, "onboarding_completed", false);
    /**
     * One of three Set<String> entries (with trackedDevices and trackedUsage), each given its own
     * new HashSet as third argument.
     */
    public static final PreferenceEntry<Set<String>> favorites = new PreferenceEntry<>(FILE, "favorites", new HashSet<String>());
    public static final PreferenceEntry<Boolean> showRuStore = new PreferenceEntry<>(FILE, "show_rustore", false);
    public static final PreferenceEntry<Boolean> ideaPostRatingFired = new PreferenceEntry<>(FILE, "idea_post_rating_fired", false);
    public static final PreferenceEntry<Boolean> useRepromptSchedule = new PreferenceEntry<>(FILE, "use_reprompt_schedule", false);
    public static final PreferenceEntry<Boolean> ideaSubmitted = new PreferenceEntry<>(FILE, "idea_submitted", false);
    public static final PreferenceEntry<Boolean> oneShotFlag = new PreferenceEntry<>(FILE, "one_shot_flag", false);
    public static final PreferenceEntry<Integer> revisionCounter = new PreferenceEntry<>(FILE, "revision_counter", 0);
    public static final PreferenceEntry<Boolean> primaryFlag = new PreferenceEntry<>(FILE, "primary_flag", false);
    public static final PreferenceEntry<Boolean> secondaryFlag = new PreferenceEntry<>(FILE, "secondary_flag", false);
    public static final PreferenceEntry<Boolean> auxiliaryFlag = new PreferenceEntry<>(FILE, "auxiliary_flag", false);
    public static final PreferenceEntry<Boolean> optionalFlag = new PreferenceEntry<>(FILE, "optional_flag", false);
    public static final PreferenceEntry<Boolean> supplementalFlag = new PreferenceEntry<>(FILE, "supplemental_flag", false);
    public static final PreferenceEntry<Boolean> foregroundCheckerEnabled = new PreferenceEntry<>(FILE, "foreground_checker_enabled", false);
    /** The adaptive-sampling switch under the name the service and Settings use (one setting: the home screen reads adaptiveSamplingEnabled). */
    public static final PreferenceEntry<Boolean> sourceSampleCheckerEnabled = adaptiveSamplingEnabled;
    public static final PreferenceEntry<String> autoSwitchSelection = new PreferenceEntry<>(FILE, "auto_switch_selection", "");
    public static final PreferenceEntry<Boolean> promptCompleted = new PreferenceEntry<>(FILE, "prompt_completed", false);
    public static final PreferenceEntry<Boolean> promptHidden = new PreferenceEntry<>(FILE, "prompt_hidden", false);
    public static final PreferenceEntry<Boolean> promptPostponed = new PreferenceEntry<>(FILE, "prompt_postponed", false);
    public static final PreferenceEntry<Boolean> promptShown = new PreferenceEntry<>(FILE, "prompt_shown", false);
    public static final PreferenceEntry<Integer> usageCount = new PreferenceEntry<>(FILE, "usage_count", 0);
    public static final PreferenceEntry<Integer> savedUsageCount = new PreferenceEntry<>(FILE, "saved_usage_count", 0);
    public static final PreferenceEntry<Long> savedTimestamp = new PreferenceEntry<>(FILE, "saved_timestamp", 0L);
    public static final PreferenceEntry<String> lastDevice = new PreferenceEntry<>(FILE, "last_device", "");
    public static final PreferenceEntry<Integer> ratingLastShownAtCodecChangeCount = new PreferenceEntry<>(FILE, "rating_last_shown_at_codec_change_count", 0);
    public static final PreferenceEntry<Integer> nextIntervalIndex = new PreferenceEntry<>(FILE, "next_interval_index", 0);
    public static final PreferenceEntry<Integer> lastPromptedInterval = new PreferenceEntry<>(FILE, "last_prompted_interval", 0);
    public static final PreferenceEntry<Boolean> refreshRequested = new PreferenceEntry<>(FILE, "refresh_requested", false);
    public static final PreferenceEntry<Long> lastRefreshTime = new PreferenceEntry<>(FILE, "last_refresh_time", 0L);
    public static final PreferenceEntry<Boolean> detailedNotification = new PreferenceEntry<>(FILE, "detailed_notification", false);
    public static final PreferenceEntry<Boolean> hideBattery = new PreferenceEntry<>(FILE, "hide_battery", false);
    public static final PreferenceEntry<Boolean> autoSwitchAction = new PreferenceEntry<>(FILE, "auto_switch_action", false);
    public static final PreferenceEntry<Set<String>> trackedDevices = new PreferenceEntry<>(FILE, "tracked_devices", new HashSet<String>());
    public static final PreferenceEntry<Set<String>> trackedUsage = new PreferenceEntry<>(FILE, "tracked_usage", new HashSet<String>());
    public static final PreferenceEntry<Boolean> batteryPromptEnabled = new PreferenceEntry<>(FILE, "battery_prompt_enabled", true);
    public static final PreferenceEntry<Boolean> tileNotificationEnabled = new PreferenceEntry<>(FILE, "tile_notification_enabled", true);
    public static final PreferenceEntry<Boolean> useCustomForeground = new PreferenceEntry<>(FILE, "use_custom_foreground", false);
    public static final PreferenceEntry<Boolean> persistentNotification = new PreferenceEntry<>(FILE, "persistent_notification", false);
    /** The battery statistics of each headset seen (AudioStats, by address), as JSON. */
    public static final PreferenceEntry<List<AudioStats>> audioStats = new PreferenceEntry<>(FILE, "audio_stats",
            CollectionsKt.<AudioStats>emptyList(), BuiltinSerializersKt.ListSerializer(AudioStats.Companion.serializer()));
    /** The default headset (DeviceControlDialog sets it, the connect-time switch reads it as preferredAddress): one setting. */
    public static final PreferenceEntry<String> autoSwitchTarget = preferredDevice;
    public static final PreferenceEntry<String> themePreset = new PreferenceEntry<>(FILE, "theme_preset", "");
    /**
     * This Integer entry and the Long entry below sit beside the Boolean notReallyClicked in name
     * only. They are separate keys at array positions 100 and 101, while notReallyClicked is at
     * 54.
     */
    public static final PreferenceEntry<Integer> notReallyClickedAt = new PreferenceEntry<>(FILE, "not_really_clicked_at", 0);
    public static final PreferenceEntry<Long> notReallyClickedTimestamp = new PreferenceEntry<>(FILE, "not_really_clicked_timestamp", 0L);
    /** The saved codec profiles (home screen tiles, widget, links to apps), as JSON. */
    public static final PreferenceEntry<List<ProfileCodecSettings>> profileCodecSettings = new PreferenceEntry<>(FILE, "profile_codec_settings",
            CollectionsKt.<ProfileCodecSettings>emptyList(), BuiltinSerializersKt.ListSerializer(ProfileCodecSettingsSerializer.INSTANCE));
    /** The saved per-headset codec settings (by MAC), as JSON. */
    public static final PreferenceEntry<List<DeviceCodecSettings>> deviceCodecSettings = new PreferenceEntry<>(FILE, "device_codec_settings",
            CollectionsKt.<DeviceCodecSettings>emptyList(), BuiltinSerializersKt.ListSerializer(DeviceCodecSettingsSerializer.INSTANCE));
    /** The subscription's price as last fetched from the store (PricingDetails), as JSON; kept through a restore. */
    public static final PreferenceEntry<PricingDetails> pricingDetails = new PreferenceEntry<>(FILE, "pricingDetails",
            new PricingDetails(0, 0L, null, null), PricingDetails.Companion.serializer());
    /** The per-headset codec settings under the name the device-list callers read. */
    public static final PreferenceEntry<List<DeviceCodecSettings>> savedDevices = deviceCodecSettings;

    /** Set once the codec-option alert has been shown: a user who saw it is no fresh install. */
    public static final PreferenceEntry<Boolean> onboardingFlag = codecOptionAlert;
    /**
     * Same object as autoSwitch; a write through either reaches key auto_switch.
     */
    public static final PreferenceEntry<Boolean> autoSwitchEnabled = autoSwitch;
    /**
     * Like the other aliases after pricingDetails, it is left out of delegatedProperties. That
     * changes nothing, because the array already holds the object it names (lang at 2).
     */
    public static final PreferenceEntry<String> appLocale = lang;

    /**
     * Holds 104 raw-typed elements, so a caller reading by index gets no type argument and must
     * cast. Positions come from this order alone: adding one entry near the top moves
     * codecOptionAlert from 37 to 38, and a caller still reading 37 gets rated instead. New
     * entries therefore belong at the end. The same object appears at 19 and 73, and at 25 and 98,
     * so code that counts or walks the array meets those two settings twice.
     */
    public static final PreferenceEntry[] delegatedProperties = {
            followSystemTheme,
            darkTheme,
            lang,
            showCodecNameIcon,
            codecOptionsExpanded,
            moreInfoExpanded,
            tileAdded,
            backgroundService,
            notifySwitched,
            batteryService,
            runServicesOnlyWhenConnected,
            autoSwitch,
            twoStepSwitch,
            forcePlayback,
            forceSampleRate,
            alternativeMethod,
            profilesEnabled,
            volumeProfileEnabled,
            appSpecificEnabled,
            adaptiveSamplingEnabled,
            sampleRateMonitorOnly,
            liveBitrateEnabled,
            ecoModePhoneEnabled,
            bitsPerSampleLocked,
            ecoModeDeviceEnabled,
            preferredDevice,
            appsExecutionDelay,
            codecChangeCooldown,
            automationAppEnabled,
            codecDatabaseContributionEnabled,
            nearestSampleRate,
            notifyProfileSwitched,
            notifyAdaptiveSamplingSwitched,
            premium,
            codecChangeCount,
            rateShowedAt,
            rated,
            codecOptionAlert,
            multiDeviceAlert,
            delayChangeAlert,
            lhdcAlert,
            alternativeMethodAlert,
            newMessageAlert,
            helpTranslateAlert,
            android14PairingAlert,
            tileNotificationAlert,
            batteryOptimizationAlert,
            appsSpecificAlert,
            adaptiveSamplingAlert,
            android16BatterySaverAlert,
            codecDatabaseIntroAlert,
            offerAlertShown,
            migrationMarker,
            laterClickedCount,
            notReallyClicked,
            notPurchasedEventCount,
            launchCount,
            counter,
            legacyFlag,
            onboardingCompleted,
            favorites,
            showRuStore,
            ideaPostRatingFired,
            useRepromptSchedule,
            ideaSubmitted,
            oneShotFlag,
            revisionCounter,
            primaryFlag,
            secondaryFlag,
            auxiliaryFlag,
            optionalFlag,
            supplementalFlag,
            foregroundCheckerEnabled,
            sourceSampleCheckerEnabled,
            autoSwitchSelection,
            promptCompleted,
            promptHidden,
            promptPostponed,
            promptShown,
            usageCount,
            savedUsageCount,
            savedTimestamp,
            lastDevice,
            ratingLastShownAtCodecChangeCount,
            nextIntervalIndex,
            lastPromptedInterval,
            refreshRequested,
            lastRefreshTime,
            detailedNotification,
            hideBattery,
            autoSwitchAction,
            trackedDevices,
            trackedUsage,
            batteryPromptEnabled,
            tileNotificationEnabled,
            useCustomForeground,
            persistentNotification,
            audioStats,
            autoSwitchTarget,
            themePreset,
            notReallyClickedAt,
            notReallyClickedTimestamp,
            profileCodecSettings,
            deviceCodecSettings
    };
    /**
     * The same array object, not a copy; writing an element through either name changes what index
     * readers of both see.
     */
    public static final PreferenceEntry[] properties = delegatedProperties;

    /**
     * The only instance, since the constructor is private; INSTANCE below is the same object. It
     * holds no state of its own: accessors return static fields, so calling one on the instance
     * and reading the field directly give the same entry.
     */
    public static final AppPreferences instance = new AppPreferences();
    public static final AppPreferences INSTANCE = instance;

    private AppPreferences() {
    }

    /**
     * Each accessor below returns a static field and creates nothing. Several return the same
     * entry; darkTheme() and themeSetting(), for instance, both give darkTheme.
     */
    public final PreferenceEntry<Boolean> followSystemTheme() {
        return followSystemTheme;
    }

    public final PreferenceEntry<Boolean> darkTheme() {
        return darkTheme;
    }

    public final PreferenceEntry<Boolean> themeSetting() {
        return darkTheme;
    }

    public final PreferenceEntry<String> lang() {
        return lang;
    }

    /**
     * showCodecNameIcon(), codecIconSetting() and getShowCodecNameIcon2() return one entry, key
     * show_codec_name_icon.
     */
    public final PreferenceEntry<Boolean> showCodecNameIcon() {
        return showCodecNameIcon;
    }

    public final PreferenceEntry<Boolean> codecIconSetting() {
        return showCodecNameIcon;
    }

    public final PreferenceEntry<Boolean> getShowCodecNameIcon2() {
        return showCodecNameIcon;
    }

    /**
     * Named after the key is_change_options_card_expanded, while getCodecOptionsExpanded() follows
     * the field name; both return codecOptionsExpanded.
     */
    public final PreferenceEntry<Boolean> isChangeOptionsCardExpanded() {
        return codecOptionsExpanded;
    }

    public final PreferenceEntry<Boolean> getCodecOptionsExpanded() {
        return codecOptionsExpanded;
    }

    public final PreferenceEntry<Boolean> isMoreInfoCardExpanded() {
        return moreInfoExpanded;
    }

    public final PreferenceEntry<Boolean> getMoreInfoExpanded() {
        return moreInfoExpanded;
    }

    public final PreferenceEntry<Boolean> isTileAdded() {
        return tileAdded;
    }

    public final PreferenceEntry<Boolean> backgroundService() {
        return backgroundService;
    }

    public final PreferenceEntry<Boolean> getBackgroundService2() {
        return backgroundService;
    }

    public final PreferenceEntry<Boolean> getAutoSwitch() {
        return backgroundService;
    }

    /**
     * batteryService(), getBatteryService2() and getBatteryEnabled() all return this one entry,
     * key battery_service.
     */
    public final PreferenceEntry<Boolean> batteryService() {
        return batteryService;
    }

    public final PreferenceEntry<Boolean> getBatteryService2() {
        return batteryService;
    }

    public final PreferenceEntry<Boolean> getBatteryEnabled() {
        return batteryService;
    }

    /**
     * All three methods named after this setting return the same entry, key
     * run_services_only_when_connected.
     */
    public final PreferenceEntry<Boolean> runServicesOnlyWhenConnected() {
        return runServicesOnlyWhenConnected;
    }

    public final PreferenceEntry<Boolean> getRunServicesOnlyWhenConnected2() {
        return runServicesOnlyWhenConnected;
    }

    public final PreferenceEntry<Boolean> getRunServicesOnlyWhenConnected() {
        return runServicesOnlyWhenConnected;
    }

    public final PreferenceEntry<Boolean> autoSwitch() {
        return autoSwitch;
    }

    public final PreferenceEntry<Boolean> autoSwitchEnabled() {
        return autoSwitch;
    }

    /**
     * isTwoStepSwitch() and getTwoStepSwitch() are interchangeable.
     */
    public final PreferenceEntry<Boolean> isTwoStepSwitch() {
        return twoStepSwitch;
    }

    public final PreferenceEntry<Boolean> getTwoStepSwitch() {
        return twoStepSwitch;
    }

    /**
     * isForcePlayback(), getForcePlayback() and forcePlaybackQuality() all return forcePlayback,
     * key is_force_playback. The migration_force_playback_done key is a separate entry,
     * migrationMarker.
     */
    public final PreferenceEntry<Boolean> isForcePlayback() {
        return forcePlayback;
    }

    public final PreferenceEntry<Boolean> getForcePlayback() {
        return forcePlayback;
    }

    public final PreferenceEntry<Boolean> forcePlaybackQuality() {
        return forcePlayback;
    }

    public final PreferenceEntry<Boolean> isForceSampleRate() {
        return forceSampleRate;
    }

    public final PreferenceEntry<Boolean> getForceSampleRate() {
        return forceSampleRate;
    }

    /**
     * The only accessor for alternativeMethod. alternativeMethodAlert, a separate entry at
     * position 41, has no accessor here.
     */
    public final PreferenceEntry<Boolean> isAlternativeMethod() {
        return alternativeMethod;
    }

    public final PreferenceEntry<Boolean> isProfilesEnabled() {
        return profilesEnabled;
    }

    public final PreferenceEntry<Boolean> getProfilesEnabled() {
        return profilesEnabled;
    }

    public final PreferenceEntry<Boolean> isVolumeProfileEnabled() {
        return volumeProfileEnabled;
    }

    public final PreferenceEntry<Boolean> getVolumeProfileEnabled() {
        return volumeProfileEnabled;
    }

    /**
     * The only accessor for appSpecificEnabled; appsSpecificAlert at 47 is a different key.
     */
    public final PreferenceEntry<Boolean> isAppSpecificEnabled() {
        return appSpecificEnabled;
    }

    /**
     * isAdaptiveSamplingEnabled(), getAdaptiveSamplingEnabled() and sourceSampleCheckerEnabled()
     * return one object.
     */
    public final PreferenceEntry<Boolean> isAdaptiveSamplingEnabled() {
        return adaptiveSamplingEnabled;
    }

    public final PreferenceEntry<Boolean> getAdaptiveSamplingEnabled() {
        return adaptiveSamplingEnabled;
    }

    /**
     * The only accessor for sampleRateMonitorOnly.
     */
    public final PreferenceEntry<Boolean> isSampleRateMonitorOnly() {
        return sampleRateMonitorOnly;
    }

    public final PreferenceEntry<Boolean> isLiveBitrateEnabled() {
        return liveBitrateEnabled;
    }

    public final PreferenceEntry<Boolean> getLiveBitrateEnabled2() {
        return liveBitrateEnabled;
    }

    /**
     * The three phone eco accessors share one entry, as do the three device eco accessors below.
     * bitsPerSampleLocked, which sits between them in the array at 23, has no accessor here.
     */
    public final PreferenceEntry<Boolean> isEcoModePhoneEnabled() {
        return ecoModePhoneEnabled;
    }

    public final PreferenceEntry<Boolean> phoneBatteryEcoEnabled() {
        return ecoModePhoneEnabled;
    }

    public final PreferenceEntry<Boolean> getEcoModePhoneEnabled() {
        return ecoModePhoneEnabled;
    }

    public final PreferenceEntry<Boolean> isEcoModeDeviceEnabled() {
        return ecoModeDeviceEnabled;
    }

    public final PreferenceEntry<Boolean> deviceBatteryEcoEnabled() {
        return ecoModeDeviceEnabled;
    }

    public final PreferenceEntry<Boolean> getEcoModeDeviceEnabled() {
        return ecoModeDeviceEnabled;
    }

    public final PreferenceEntry<String> preferredDevice() {
        return preferredDevice;
    }

    /**
     * Returns preferredDevice, the same object as autoSwitchTarget(), so the default headset has
     * three accessor names.
     */
    public final PreferenceEntry<String> preferredAddress() {
        return preferredDevice;
    }

    public final PreferenceEntry<Integer> appsExecutionDelay() {
        return appsExecutionDelay;
    }

    public final PreferenceEntry<Integer> codecChangeCooldown() {
        return codecChangeCooldown;
    }

    /**
     * isAutomationAppEnabled() and getAutomationAppEnabled() are interchangeable, as are the two
     * contribution accessors below.
     */
    public final PreferenceEntry<Boolean> isAutomationAppEnabled() {
        return automationAppEnabled;
    }

    public final PreferenceEntry<Boolean> getAutomationAppEnabled() {
        return automationAppEnabled;
    }

    public final PreferenceEntry<Boolean> isCodecDatabaseContributionEnabled() {
        return codecDatabaseContributionEnabled;
    }

    public final PreferenceEntry<Boolean> getCodecDatabaseContributionEnabled() {
        return codecDatabaseContributionEnabled;
    }

    /**
     * isPremium(), getPremium() and premiumUnlocked() return the entry stored under key isPremium.
     */
    public final PreferenceEntry<Boolean> isPremium() {
        return premium;
    }

    public final PreferenceEntry<Boolean> getPremium() {
        return premium;
    }

    public final PreferenceEntry<Boolean> premiumUnlocked() {
        return premium;
    }

    /**
     * codecChangeCount and ratingLastShownAtCodecChangeCount are two separate Integer keys, each
     * starting at 0.
     */
    public final PreferenceEntry<Integer> codecChangeCount() {
        return codecChangeCount;
    }

    public final PreferenceEntry<Long> rateShowedAt() {
        return rateShowedAt;
    }

    public final PreferenceEntry<Boolean> isRated() {
        return rated;
    }

    /**
     * Only six alert flags have accessors: this one through android16BatterySaverAlert, plus
     * offerAlertShown. codecOptionAlert, multiDeviceAlert, delayChangeAlert, lhdcAlert,
     * alternativeMethodAlert, helpTranslateAlert, appsSpecificAlert, adaptiveSamplingAlert and
     * codecDatabaseIntroAlert have none here, leaving the field or array index.
     */
    public final PreferenceEntry<Boolean> newMessageAlert() {
        return newMessageAlert;
    }

    public final PreferenceEntry<Boolean> android14PairingAlert() {
        return android14PairingAlert;
    }

    public final PreferenceEntry<Boolean> tileNotificationAlert() {
        return tileNotificationAlert;
    }

    public final PreferenceEntry<Boolean> batteryOptimizationAlert() {
        return batteryOptimizationAlert;
    }

    public final PreferenceEntry<Boolean> android16BatterySaverAlert() {
        return android16BatterySaverAlert;
    }

    public final PreferenceEntry<Boolean> offerAlertShown() {
        return offerAlertShown;
    }

    /**
     * laterClickedCount() and getLaterClickedCount2() return one Integer entry.
     */
    public final PreferenceEntry<Integer> laterClickedCount() {
        return laterClickedCount;
    }

    public final PreferenceEntry<Integer> getLaterClickedCount2() {
        return laterClickedCount;
    }

    /**
     * isNotReallyClicked() and getNotReallyClicked() return the Boolean entry. Its Integer and
     * Long counterparts have their own accessors further down.
     */
    public final PreferenceEntry<Boolean> isNotReallyClicked() {
        return notReallyClicked;
    }

    public final PreferenceEntry<Boolean> getNotReallyClicked() {
        return notReallyClicked;
    }

    public final PreferenceEntry<Integer> notPurchasedEventCount() {
        return notPurchasedEventCount;
    }

    public final PreferenceEntry<Integer> getLaunchCount() {
        return launchCount;
    }

    public final PreferenceEntry<Integer> getCounter() {
        return counter;
    }

    public final PreferenceEntry<Boolean> getLegacyFlag() {
        return legacyFlag;
    }

    public final PreferenceEntry<Boolean> getOnboardingCompleted() {
        return onboardingCompleted;
    }

    public final PreferenceEntry<Set<String>> getFavorites() {
        return favorites;
    }

    public final PreferenceEntry<Boolean> getShowRuStore() {
        return showRuStore;
    }

    public final PreferenceEntry<Boolean> oneShotFlag() {
        return oneShotFlag;
    }

    public final PreferenceEntry<Integer> revisionCounter() {
        return revisionCounter;
    }

    /**
     * These five flag accessors, primaryFlag() to supplementalFlag(), each return a distinct entry
     * under its own key.
     */
    public final PreferenceEntry<Boolean> primaryFlag() {
        return primaryFlag;
    }

    public final PreferenceEntry<Boolean> secondaryFlag() {
        return secondaryFlag;
    }

    public final PreferenceEntry<Boolean> auxiliaryFlag() {
        return auxiliaryFlag;
    }

    public final PreferenceEntry<Boolean> optionalFlag() {
        return optionalFlag;
    }

    public final PreferenceEntry<Boolean> supplementalFlag() {
        return supplementalFlag;
    }

    public final PreferenceEntry<Boolean> foregroundCheckerEnabled() {
        return foregroundCheckerEnabled;
    }

    /**
     * Returns adaptiveSamplingEnabled under this name.
     */
    public final PreferenceEntry<Boolean> sourceSampleCheckerEnabled() {
        return sourceSampleCheckerEnabled;
    }

    public final PreferenceEntry<Integer> getRatingLastShownAtCodecChangeCount2() {
        return ratingLastShownAtCodecChangeCount;
    }

    public final PreferenceEntry<Boolean> detailedNotificationSetting() {
        return detailedNotification;
    }

    public final PreferenceEntry<Boolean> hideBatterySetting() {
        return hideBattery;
    }

    /** Whether the service's notification offers the "auto switch" action. */
    public final PreferenceEntry<Boolean> autoSwitchActionSetting() {
        return autoSwitchAction;
    }

    public final PreferenceEntry<Boolean> getBatteryPromptEnabled() {
        return batteryPromptEnabled;
    }

    public final PreferenceEntry<Boolean> getTileNotificationEnabled() {
        return tileNotificationEnabled;
    }

    /**
     * Returns the entry itself; despite the name, the type is PreferenceEntry, not a separate flow
     * object.
     */
    public final PreferenceEntry<Boolean> getUseCustomForegroundFlow() {
        return useCustomForeground;
    }

    public final PreferenceEntry<Boolean> persistentNotificationSetting() {
        return persistentNotification;
    }

    /**
     * getAudioStatsList() and usageData() return the same list entry, key audio_stats.
     */
    public final PreferenceEntry<List<AudioStats>> getAudioStatsList() {
        return audioStats;
    }

    public final PreferenceEntry<List<AudioStats>> usageData() {
        return audioStats;
    }

    /**
     * Same object as preferredDevice().
     */
    public final PreferenceEntry<String> autoSwitchTarget() {
        return autoSwitchTarget;
    }

    public final PreferenceEntry<String> getThemePreset2() {
        return themePreset;
    }

    public final PreferenceEntry<Integer> getNotReallyClickedAt2() {
        return notReallyClickedAt;
    }

    public final PreferenceEntry<Long> getNotReallyClickedTimestamp2() {
        return notReallyClickedTimestamp;
    }

    /**
     * Six accessors return this one list entry, so a new profile written through any of them is
     * seen by all.
     */
    public final PreferenceEntry<List<ProfileCodecSettings>> getProfileCodecSettings() {
        return profileCodecSettings;
    }

    public final PreferenceEntry<List<ProfileCodecSettings>> getProfileCodecSettings2() {
        return profileCodecSettings;
    }

    public final PreferenceEntry<List<ProfileCodecSettings>> getDeviceListFlow() {
        return profileCodecSettings;
    }

    public final PreferenceEntry<List<ProfileCodecSettings>> profilesState() {
        return profileCodecSettings;
    }

    public final PreferenceEntry<List<ProfileCodecSettings>> profiles() {
        return profileCodecSettings;
    }

    public final PreferenceEntry<List<ProfileCodecSettings>> profilesPreference() {
        return profileCodecSettings;
    }

    /**
     * Eight accessors return this one list entry, key device_codec_settings.
     */
    public final PreferenceEntry<List<DeviceCodecSettings>> getDeviceCodecSettings() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> getDeviceCodecSettings2() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> deviceSettings() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> deviceCodecsState() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> devicesPreference() {
        return deviceCodecSettings;
    }

    /**
     * Returns deviceCodecSettings directly, the same object as the savedDevices field.
     */
    public final PreferenceEntry<List<DeviceCodecSettings>> savedDevices() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> deviceRecords() {
        return deviceCodecSettings;
    }

    public final PreferenceEntry<List<DeviceCodecSettings>> devices() {
        return deviceCodecSettings;
    }

    /**
     * pricingDetails is not in delegatedProperties, so code walking the array never meets it; only
     * its field and the two accessors here reach it.
     */
    public final PreferenceEntry<PricingDetails> pricingDetails() {
        return pricingDetails;
    }

    /** The stored pricing details, as the premium screen reads and observes them. */
    public final PreferenceEntry<PricingDetails> preferenceState() {
        return pricingDetails;
    }
}
