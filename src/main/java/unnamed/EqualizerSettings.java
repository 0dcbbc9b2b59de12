/*
 * Declares the equalizer preferences kept in a storage named "equalizer_settings_pref", with a
 * single shared instance. There are four boolean preferences that default to false and two object
 * preferences that default to an empty list, each with its own serializer. Each getter binds its
 * preference to the PropertyRef at a fixed index of properties before returning it, so the getter
 * indices and the array order must match.
 */
package unnamed;

import kotlin.collections.EmptyList;

public final class EqualizerSettings extends PreferenceModel {

	// ::::: SETTINGS :::::

	public static final EqualizerSettings instance;

	public final PreferenceSetting getCustomPresets() {
		// Index 5 is the customPresets entry in properties.
		PropertyRef property = properties[5];
		ObjectPreference preference = customPresets;
		preference.bindProperty(this, property);
		return preference;
	}

	public final PreferenceSetting getDeviceEqualizerSettings() {
		// Index 4 is the deviceEqualizerSettings entry; indices 0 and 1 below serve the two
		// enabled flags.
		PropertyRef property = properties[4];
		ObjectPreference preference = deviceEqualizerSettings;
		preference.bindProperty(this, property);
		return preference;
	}

	public final PreferenceSetting getEqualizerEnabled() {
		PropertyRef property = properties[0];
		BoolPreference preference = equalizerEnabled;
		preference.bindProperty(this, property);
		return preference;
	}

	public final PreferenceSetting getEqualizerServiceEnabled() {
		PropertyRef property = properties[1];
		BoolPreference preference = equalizerServiceEnabled;
		preference.bindProperty(this, property);
		return preference;
	}

	public static final PropertyRef[] properties;

	public static final BoolPreference equalizerEnabled;
	public static final BoolPreference equalizerServiceEnabled;
	public static final BoolPreference equalizerPerAppSessions;
	public static final BoolPreference equalizerAlertShown;
	public static final ObjectPreference deviceEqualizerSettings;
	public static final ObjectPreference customPresets;

	static {
		// Getters reach these entries by position (0, 1, 4, 5), so reordering the array would bind
		// a preference to the wrong property.
		properties = new PropertyRef[]{
				new PropertyRefImpl(EqualizerSettings.class, "equalizerEnabled",
						"getEqualizerEnabled()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;"),
				new PropertyRefImpl(EqualizerSettings.class, "equalizerServiceEnabled",
						"getEqualizerServiceEnabled()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;"),
				new PropertyRefImpl(EqualizerSettings.class, "equalizerPerAppSessions",
						"getEqualizerPerAppSessions()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;"),
				new PropertyRefImpl(EqualizerSettings.class, "isEqualizerAlertShown",
						"isEqualizerAlertShown()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;"),
				new PropertyRefImpl(EqualizerSettings.class, "deviceEqualizerSettings",
						"getDeviceEqualizerSettings()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;"),
				new PropertyRefImpl(EqualizerSettings.class, "customPresets",
						"getCustomPresets()Lcom/michaelflisar/materialpreferences/core/interfaces/StorageSetting;")};

		// Every preference below is built against this instance, so it is assigned after
		// properties and before them.
		instance = new EqualizerSettings(new PreferenceStorage("equalizer_settings_pref"));

		// All four boolean preferences default to false.
		equalizerEnabled = boolPref(instance, false, 6);
		equalizerServiceEnabled = boolPref(instance, false, 6);
		equalizerPerAppSessions = boolPref(instance, false, 6);
		equalizerAlertShown = boolPref(instance, false, 6);
		// Both object preferences default to an empty list and differ only in their serializer.
		deviceEqualizerSettings = objectPref(instance, DeviceSettingsSerializer.INSTANCE, EmptyList.INSTANCE, null, 12);
		customPresets = objectPref(instance, PresetListSerializer.INSTANCE, EmptyList.INSTANCE, null, 12);
	}

	// ::::: Object :::::

	public EqualizerSettings(PreferenceStorage storage) {
		super(storage);
	}
}
