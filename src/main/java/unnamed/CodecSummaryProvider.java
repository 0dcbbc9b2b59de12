/*
 * Produces the summary text for one codec settings row of a device, with kind choosing which row.
 * Each branch resolves the device's DeviceCodecSettings through SettingsResolver on every invoke
 * and falls back to a fixed string resource when the settings or the needed field is missing. The
 * codec options branch builds its text from CodecUtils labels for sample rate, bits per sample and
 * channel mode.
 */
package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

public final class CodecSummaryProvider implements ClickAction {

    /**
     * Selects the summary built in invoke(): 0 volume, 1 apps fallback, 2 default codec, and any
     * other value the codec options line.
     */
    public final int kind;
    public final HostContext context;
    public final EntitlementRecoveryViewModel device;

    public CodecSummaryProvider(HostContext context,
                                EntitlementRecoveryViewModel entitlementRecoveryViewModel,
                                int kind) {
        this.kind = kind;
        this.context = context;
        this.device = entitlementRecoveryViewModel;
    }

    /**
     * Fixes kind to 2, the default codec summary.
     */
    public CodecSummaryProvider(EntitlementRecoveryViewModel entitlementRecoveryViewModel,
                                HostContext context) {
        this.kind = 2;
        this.device = entitlementRecoveryViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        EntitlementRecoveryViewModel device = this.device;
        // The HostContext field is used directly as an Android Context to load string resources.
        Context context = this.context;
        switch (kind) {
            case 0: {
                DeviceCodecSettings deviceCodecSettings = SettingsResolver.resolve(device);
                SummaryText summaryText;
                // No resolved settings gives the generic volume summary; otherwise the on text is
                // formatted with the volume number, or the off text is used when the volume is
                // null.
                if (deviceCodecSettings == null) {
                    String summary = context.getString(R.string.settings_volume_control_summary);
                    summaryText = new SummaryText(summary);
                } else {
                    Integer num = deviceCodecSettings.volume;
                    if (num != null) {
                        String summary = context.getString(R.string.settings_volume_control_state_on, num);
                        summaryText = new SummaryText(summary);
                    } else {
                        String summary = context.getString(R.string.settings_volume_control_state_off);
                        summaryText = new SummaryText(summary);
                    }
                }
                return summaryText;
            }
            case 1: {
                DeviceCodecSettings deviceCodecSettings2 = SettingsResolver.resolve(device);
                Object fallbackName = null;
                // Stays null when the settings, the fallback profile or its name is missing, and
                // each of these leads to the off text.
                if (deviceCodecSettings2 != null) {
                    ProfileCodecSettings profileCodecSettings = deviceCodecSettings2.appsFallbackProfile;
                    if (profileCodecSettings != null) {
                        fallbackName = profileCodecSettings.name;
                    }
                }
                SummaryText summaryText2;
                if (fallbackName != null) {
                    String summary = context.getString(R.string.settings_apps_fallback_summary_on, fallbackName);
                    summaryText2 = new SummaryText(summary);
                } else {
                    String summary = context.getString(R.string.settings_apps_fallback_summary_off);
                    summaryText2 = new SummaryText(summary);
                }
                return summaryText2;
            }
            case 2: {
                DeviceCodecSettings deviceCodecSettings3 = SettingsResolver.resolve(device);
                Object codecOption = deviceCodecSettings3 != null ? deviceCodecSettings3.defaultCodec : null;
                SummaryText summaryText3;
                if (codecOption != null) {
                    // Looks up the display name in the device source's codec name map; a codec
                    // with no entry gives an empty summary rather than the none text.
                    String str = (String) device.deviceSource.codecNameMap.get(codecOption);
                    if (str == null) {
                        str = "";
                    }
                    summaryText3 = new SummaryText(str);
                } else {
                    String summary = context.getString(R.string.settings_default_codec_none);
                    summaryText3 = new SummaryText(summary);
                }
                return summaryText3;
            }
            default: {
                // The generic summary is kept unless settings resolve, a default codec is set, and
                // at least one of sample rate, bits per sample and channel mode is non-zero.
                String summary = context.getString(R.string.settings_codec_options_summary);
                SummaryText summaryText4 = new SummaryText(summary);
                DeviceCodecSettings settings = SettingsResolver.resolve(device);
                if (settings != null) {
                    int settingsBitsPerSample = settings.bitsPerSample;
                    int settingsChannelMode = settings.channelMode;
                    if (settings.defaultCodec != null) {
                        int settingsSampleRate = settings.sampleRate;
                        if (settingsSampleRate != 0 || settingsBitsPerSample != 0 || settingsChannelMode != 0) {
                            CodecUtils codecUtils = CodecUtils.INSTANCE;
                            String rawSampleRate = codecUtils.getSampleRateLabel(settingsSampleRate);
                            Character charAt = StringUtils.firstCharacter(rawSampleRate);
                            // A sample-rate label that starts with a digit is used as it is; any
                            // other label goes through normalizeLabel.
                            boolean z = charAt == null || !Character.isDigit(charAt.charValue());
                            String sampleRateLabel = rawSampleRate;
                            if (z) {
                                sampleRateLabel = AppUtils.normalizeLabel(sampleRateLabel);
                            }
                            String bitsPerSampleName = codecUtils.getBitsPerSampleName(settingsBitsPerSample);
                            Character charAt2 = StringUtils.firstCharacter(bitsPerSampleName);
                            String bitsLabel;
                            // A bit name that starts with a digit gets a suffix, so a name such as
                            // 24 becomes 24-bit; other names are normalized.
                            if (charAt2 == null || !Character.isDigit(charAt2.charValue())) {
                                bitsLabel = AppUtils.normalizeLabel(bitsPerSampleName);
                            } else {
                                bitsLabel = bitsPerSampleName.concat("-bit");
                            }
                            String channelLabel = AppUtils.normalizeLabel(codecUtils.getChannelModeName(settingsChannelMode));
                            // Joins the three labels with middle-dot separators, giving text in
                            // the form rate · bits · channel.
                            summaryText4 = new SummaryText(BuilderUtils.joinParts(sampleRateLabel, " \u00b7 ", bitsLabel, " \u00b7 ", channelLabel));
                        }
                    }
                }
                return summaryText4;
            }
        }
    }
}
