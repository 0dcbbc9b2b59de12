package unnamed;

/**
 * The equalizer's settings (in the equalizer's settings file, beside {@link EqualizerStore}'s lists,
 * so that a settings backup holds them), each a {@link PreferenceEntry};
 * {@link #delegatedProperties} lists them in declaration order (index 2 is the setting the
 * equalizer service follows, 3 the alert already shown).
 */
public final class EqualizerPrefs {
    public static final String FILE = "equalizer_settings_pref";

    public static final PreferenceEntry<Boolean> equalizerEnabled = new PreferenceEntry<>(FILE, "equalizer_enabled", false);
    public static final PreferenceEntry<Boolean> equalizerServiceEnabled = new PreferenceEntry<>(FILE, "equalizer_service_enabled", false);
    public static final PreferenceEntry<Boolean> prefDelegate = new PreferenceEntry<>(FILE, "equalizer_service_follow", false);
    public static final PreferenceEntry<Boolean> equalizerAlertShown = new PreferenceEntry<>(FILE, "is_equalizer_alert_shown", false);
    public static final PreferenceEntry<Boolean> dynamicsEnabled = new PreferenceEntry<>(FILE, "dynamics_enabled", true);

    public static final PreferenceEntry[] delegatedProperties = {
            equalizerEnabled,
            equalizerServiceEnabled,
            prefDelegate,
            equalizerAlertShown,
            dynamicsEnabled
    };
    public static final PreferenceEntry[] properties = delegatedProperties;

    public static final EqualizerPrefs instance = new EqualizerPrefs();
    public static final EqualizerPrefs INSTANCE = instance;

    private EqualizerPrefs() {
    }

    public final PreferenceEntry<Boolean> equalizerEnabled() {
        return equalizerEnabled;
    }

    public final PreferenceEntry<Boolean> getEnabled() {
        return equalizerServiceEnabled;
    }

    public final PreferenceEntry<Boolean> getEqualizerEnabled() {
        return equalizerEnabled;
    }

    public final PreferenceEntry<Boolean> getEqualizerEnabled2() {
        return equalizerEnabled;
    }

    public final PreferenceEntry<Boolean> equalizerServiceEnabled() {
        return equalizerServiceEnabled;
    }

    public final PreferenceEntry<Boolean> getEqualizerServiceEnabled2() {
        return equalizerServiceEnabled;
    }
}
