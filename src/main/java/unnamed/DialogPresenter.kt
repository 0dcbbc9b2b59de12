/*
 * Opens the app's dialogs, sheets and one navigation target for a DialogType. A call can come
 * directly, through the ScreenKey overloads, or from DialogType events collected off the
 * repository's uiEvents flow. Every path funnels into showDialogFor, which switches on the
 * constant's ordinal, builds the matching sheet with the presenter's context and string resources,
 * attaches action objects and shows it. The codec cases read the repository's current config and
 * codec options, plus the saved per-device settings in AppSettings2 keyed by the connected
 * device's address, to build option lists and preselected values for an InputSheet builder. When
 * codec data is missing they fall back to the not-selected info sheet or return without showing
 * anything.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils

/**
 * context is the source of every title and button string and is also each sheet's windowContext.
 * The navigation branch casts it to Activity, so it must be an Activity when that branch can run.
 */
class DialogPresenter(
    @JvmField val context: Context,
    @JvmField val model: BluetoothViewModel
) {
    // The codec repository behind the view model
    private val repository: BluetoothCodecRepository
        get() = model.controller

    /** Callers that hold the other name of the dialog keys; the constants match one to one. */
    fun showDialogFor(key: ScreenKey) = showDialogFor(DialogType.valueOf(key.name))

    /**
     * Alias that forwards to the ScreenKey overload and from there to the DialogType dispatch.
     */
    fun show(key: ScreenKey) = showDialogFor(key)

    /**
     * The Nothing return type means this call never returns normally and ends only by throwing,
     * for example when the collecting coroutine is cancelled. Each event from the repository's uiEvents that is a DialogType opens
     * its dialog through showDialogFor.
     */
    suspend fun collectAndEmit(): Nothing =
        repository.uiEvents.collect { if (it is DialogType) showDialogFor(it) }

    /**
     * Shared fallback when there are no codec options or no saved codec, and also the target of
     * ordinal 7. It shows a single OK button with no action and hides the close button.
     */
    fun showNotSelectedDialog() {
        val appContext = context
        InfoSheet().apply {
            windowContext = appContext
            this.dismissAction = null
            this.title = appContext.getString(R.string.dialog_default_not_selected)
            this.text = appContext.getString(R.string.dialog_default_not_selected_summary)
            this.positiveButtonText = appContext.getString(R.string.dialog_btn_okay)
            this.positiveAction = null
            displayCloseButton(false)
            this.buttonMode = 2
        }.show()
    }

    fun showDialogFor(type: DialogType) {
        // Local copy so that the dialogs' own context members do not shadow it inside apply blocks
        val appContext = context
        // Dispatch is by ordinal, not by constant, so reordering or inserting DialogType constants
        // silently remaps which dialog each one opens. Ordinals above 38 reach the else branch and
        // throw NoWhenBranchMatchedException.
        when (type.ordinal) {
            0 -> {
                CodecSelectDialog().apply {
                    windowContext = appContext
                    dismissAction = null
                    title = appContext.getString(R.string.dialog_codec_select_title)
                    positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    // The action is constructed with the dialog itself (the apply receiver) and
                    // the code 18. The dialog is not cancelable, so it has to be left through save
                    // or close.
                    positiveAction = DelegatingSupplier(this, 18)
                    negativeButtonText = appContext.getString(R.string.dialog_btn_close)
                    negativeAction = null
                    isCancelable = false
                    buttonMode = 2
                    show()
                }
            }
            1 -> {
                val repository = repository
                // With no codec options there is nothing to offer, so the not-selected sheet is
                // shown instead and the method returns.
                if (repository.codecOptions.isEmpty()) {
                    showNotSelectedDialog()
                    return
                }
                // The settings value is cast unchecked to Iterable. The first saved entry whose
                // mac equals the connected device's address supplies the stored codec and the
                // three stored audio values; each stays null when no entry matches.
                val savedDevice = (AppSettings2.instance.deviceCodecSettings2.value as Iterable<DeviceCodecSettings>)
                    .firstOrNull { it.mac == repository.connectedDevice()?.address }
                val savedCodec = savedDevice?.defaultCodec
                val savedSampleRate = savedDevice?.sampleRate
                val savedBitsPerSample = savedDevice?.bitsPerSample
                val savedChannelMode = savedDevice?.channelMode
                // A device without a saved default codec cannot be edited here, so the same
                // fallback sheet is shown.
                if (savedCodec == null) {
                    showNotSelectedDialog()
                    return
                }

                // Looks up the option whose compat codec type equals the saved codec. Null leaves
                // all three option lists empty below, but the sheet is still opened.
                val matchingConfig = repository.codecOptions.firstOrNull { it.getCodecTypeCompat() == savedCodec }

                val playbackOptions: ArrayList<Int>
                val samplingOptions: ArrayList<Int>
                val channelOptions: ArrayList<Int>

                // Each supported list gets 0 inserted at index 0. A supported-rate result [a, b]
                // becomes [0, a, b], so every real option shifts one index up.
                if (matchingConfig != null) {
                    val sampleRate = matchingConfig.sampleRate
                    playbackOptions = CodecUtils.getSupportedSampleRate(sampleRate).toCollection(ArrayList())
                    playbackOptions.add(0, 0)

                    samplingOptions = CodecUtils.getSupportedBitsPerSample(matchingConfig.bitsPerSample).toCollection(ArrayList())
                    samplingOptions.add(0, 0)

                    channelOptions = CodecUtils.getSupportedChannelMode(matchingConfig.channelMode).toCollection(ArrayList())
                    channelOptions.add(0, 0)
                } else {
                    playbackOptions = ArrayList(emptyList())
                    samplingOptions = ArrayList(emptyList())
                    channelOptions = ArrayList(emptyList())
                }

                // The builder gets the presenter, the matching option (possibly null) and each
                // option list paired with its saved value, which may be null when nothing was
                // stored.
                InputSheet.configure(InputSheet(), appContext, CodecOptionsBuilder(
                    this,
                    matchingConfig,
                    playbackOptions,
                    savedSampleRate,
                    samplingOptions,
                    savedBitsPerSample,
                    channelOptions,
                    savedChannelMode
                ))
            }
            2 -> {
                val repository = repository
                // Without a current codec config the branch returns and no dialog appears.
                val initialCodecConfig = repository.currentConfig ?: return
                val codecType = initialCodecConfig.getCodecTypeCompat()
                // A codec type missing from the state's name map yields an empty name rather than
                // failing.
                val codecName = model.state.codecNames[codecType] ?: ""
                // Initial selections come from the active config, while the offered choices below
                // come from the repository option of the same codec type, so the two can differ.
                val playbackVal = initialCodecConfig.sampleRate
                val samplingVal = initialCodecConfig.bitsPerSample
                val channelVal = initialCodecConfig.channelMode
                val initialCodecSpecific1 = initialCodecConfig.codecSpecific1

                val relevantConfig = repository.codecOptions.firstOrNull {
                    it.getCodecTypeCompat() == initialCodecConfig.getCodecTypeCompat()
                }

                val playbackOptions: ArrayList<Int>
                val samplingOptions: ArrayList<Int>
                val channelOptions: ArrayList<Int>

                // Same 0-prefixed list construction as the saved-settings branch; for example,
                // bits-per-sample support [b1, b2] becomes [0, b1, b2].
                if (relevantConfig != null) {
                     val sampleRate = relevantConfig.sampleRate
                     playbackOptions = CodecUtils.getSupportedSampleRate(sampleRate).toCollection(ArrayList())
                     playbackOptions.add(0, 0)

                     samplingOptions = CodecUtils.getSupportedBitsPerSample(relevantConfig.bitsPerSample).toCollection(ArrayList())
                     samplingOptions.add(0, 0)

                     channelOptions = CodecUtils.getSupportedChannelMode(relevantConfig.channelMode).toCollection(ArrayList())
                     channelOptions.add(0, 0)
                } else {
                     playbackOptions = ArrayList(emptyList())
                     samplingOptions = ArrayList(emptyList())
                     channelOptions = ArrayList(emptyList())
                }

                // Unlike the saved-settings branch, this builder also receives codecSpecific1 and
                // the codec type from the active config.
                InputSheet.configure(InputSheet(), appContext, CodecOptionsBuilder2(
                    this,
                    codecName,
                    playbackOptions,
                    playbackVal,
                    samplingOptions,
                    samplingVal,
                    channelOptions,
                    channelVal,
                    initialCodecSpecific1,
                    codecType
                ))
            }
            3 -> {
                DeviceControlDialog().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.dialog_device_control_title)
                    this.showButtons = false
                    displayCloseButton(false)
                    show()
                }
            }
            4 -> {
                EqualizerBottomSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_equalizer_saved_devices)
                    this.showButtons = false
                    displayCloseButton(false)
                    show()
                }
            }
            5 -> {
                // The Bluetooth enabled state is read once, when the sheet is built, and handed to
                // the setup object.
                val enabled = repository.isBluetoothEnabled()
                InfoSheet.configure(InfoSheet(), appContext, ToggleDialogSetup(enabled, this))
            }
            // The integer passed to DialogConfigurator is the only difference between the
            // InfoSheet branches that use it: here, ordinals 24, 25, 27, 29 to 31, 33 to 35 and
            // 38, and the overlay sheet.
            6 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 1))
            7 -> showNotSelectedDialog()
            8 -> {
                InfoSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.dialog_add_widget)
                    this.text = appContext.getString(R.string.dialog_add_widget_alert)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_add_background_service)
                    // this@DialogPresenter is needed because inside apply this is the InfoSheet.
                    // The listener receives both plus the code 0, while the equalizer variant
                    // below passes 2.
                    this.positiveAction = ServicePromptListener(this@DialogPresenter, this, 0)
                    this.buttonMode = 2
                    show()
                }
            }
            9 -> {
                InfoSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.dialog_add_widget)
                    this.text = appContext.getString(R.string.dialog_equalizer_service_summary)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_add_background_service)
                    this.positiveAction = ServicePromptListener(this@DialogPresenter, this, 2)
                    this.buttonMode = 2
                    show()
                }
            }
            10 -> {
                // Finds the saved settings for the connected device the same way as the codec
                // options branch.
                val savedDevice = (AppSettings2.instance.deviceCodecSettings2.value as Iterable<DeviceCodecSettings>)
                    .firstOrNull { it.mac == repository.connectedDevice()?.address }
                val lhdcVersion: Long? = savedDevice?.codecSpecific1
                // Here the stored value is passed through with no option lookup; a missing one
                // counts as 0, which matches no LDAC option, so nothing is preselected.
                InputSheet.configure(InputSheet(), appContext, LdacPlaybackSetup(this, lhdcVersion ?: 0L))
            }
            11 -> {
                val savedDevice = (AppSettings2.instance.deviceCodecSettings2.value as Iterable<DeviceCodecSettings>)
                    .firstOrNull { it.mac == repository.connectedDevice()?.address }
                val dataToFind: Long? = savedDevice?.codecSpecific1

                // The stored value is mapped through lhdcOptionValue, falling back to the raw
                // value when that returns null, and then located among the LHDC option values. For
                // example, values [x, y, z] with a mapped value equal to z give index 2.
                val options = CodecUtils.getOptionsListLHDC().values
                var selectedValue: Long? = null
                if (dataToFind != null) {
                    selectedValue = CodecUtils.lhdcOptionValue(dataToFind) ?: dataToFind
                }
                val foundIndex = options.indexOf(selectedValue)
                // Nothing saved leaves selectedValue null, and a value absent from the list gives
                // -1; both cases preselect index 0.
                val index = if (foundIndex != -1) foundIndex else 0

                InputSheet.configure(InputSheet(), appContext, LhdcPlaybackSetup(this, index))
            }
            12 -> {
                ExecutionDelayDialog().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.dialog_execution_delay_title)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    // Save and reset both use ServiceStarter on the same dialog, told apart only
                    // by code 0 or 1. The delay, setting and volume sheets below follow the same
                    // pattern with their own action classes.
                    this.positiveAction = ServiceStarter(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = ServiceStarter(this, 1)
                    show()
                }
            }
            13 -> {
                DelayTimeSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_intermediate_codec_execution_delay)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = DelaySheetAction(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = DelaySheetAction(this, 1)
                    show()
                }
            }
            14 -> {
                SettingDelayDialog().apply {
                    // Ordinals 14 and 15 build the same dialog and listeners. Only the AppSettings
                    // entry bound to setting and the title differ, and setting is assigned before
                    // show.
                    setting = AppSettings.instance.appsExecutionDelay()
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_apps_execution_delay)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = SettingDelayListener(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = SettingDelayListener(this, 1)
                    show()
                }
            }
            15 -> {
                SettingDelayDialog().apply {
                    setting = AppSettings.instance.codecChangeCooldown()
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_codec_change_cooldown)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = SettingDelayListener(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = SettingDelayListener(this, 1)
                    show()
                }
            }
            16 -> {
                BackupDialog().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_backup)
                    this.showButtons = false
                    displayCloseButton(false)
                    this.buttonMode = 1
                    show()
                }
            }
            17 -> {
                AddProfileSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_profile_add)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = null
                    show()
                }
            }
            18 -> {
                ProfilesFragment().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_profile_control)
                    this.showButtons = false
                    displayCloseButton(false)
                    show()
                }
            }
            19 -> {
                // The ProfileTarget given at construction selects which profile setting is edited.
                // This branch uses listener codes 2 and 3; the apps-fallback branch uses 0 and 1.
                ProfileSelectFragment(ProfileTarget.INTERMEDIATE).apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_intermediate_codec_profile)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = ProfileCodecListener(this, 2)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = ProfileCodecListener(this, 3)
                    this.isCancelable = true
                    this.buttonMode = 2
                    show()
                }
            }
            20 -> {
                ProfileSelectFragment(
                    ProfileTarget.APPS_FALLBACK
                ).apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_apps_fallback)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = ProfileCodecListener(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_reset)
                    this.negativeAction = ProfileCodecListener(this, 1)
                    this.isCancelable = true
                    this.buttonMode = 2
                    show()
                }
            }
            21 -> {
                HelpCentreDialog().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_help_centre)
                    this.showButtons = false
                    displayCloseButton(false)
                    show()
                }
            }
            22 -> {
                // The only sheet here shown without a title, buttons or close button.
                PremiumCelebrationSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.showButtons = false
                    displayCloseButton(false)
                    show()
                }
            }
            // Delegates to showOverlayDialog so the same sheet can also be opened directly.
            23 -> showOverlayDialog()
            24 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 7))
            25 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 11))
            26 -> {
                LanguageSelectorFragment().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_default_language)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    // Save hands the selector to DelegatingSupplier with code 17, where the codec
                    // select dialog uses 18. Both are non-cancelable, so they close through a
                    // button.
                    this.positiveAction = DelegatingSupplier(this, 17)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_close)
                    this.negativeAction = null
                    this.isCancelable = false
                    this.buttonMode = 2
                    show()
                }
            }
            27 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 12))
            28 -> {
                VolumeControlSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_volume_control)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_save)
                    this.positiveAction = LaunchTask(this, 0)
                    this.negativeButtonText = appContext.getString(R.string.dialog_btn_turn_off)
                    this.negativeAction = LaunchTask(this, 1)
                    show()
                }
            }
            29 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 6))
            30 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 2))
            31 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 5))
            32 -> {
                InfoSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.settings_automation_apps_setup)
                    // The body is an HTML string resource rendered into a scrollable layout
                    // instead of plain text. The sheet cannot be cancelled, only confirmed with
                    // OK.
                    this.customView = inflateHtmlView(appContext, R.string.dialog_automation_apps)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_okay)
                    this.positiveAction = null
                    this.buttonMode = 1
                    isCancelable = false
                    show()
                }
            }
            33 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 3))
            34 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 0))
            35 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 4))
            // Not a dialog: navigates the host's NavController to the settings screen. The cast
            // throws ClassCastException if context is not an Activity.
            36 -> Navigation.findNavController(appContext as Activity, R.id.new_host_fragment).navigate(R.id.settings_fragment)
            37 -> {
                InfoSheet().apply {
                    windowContext = appContext
                    this.dismissAction = null
                    this.title = appContext.getString(R.string.dialog_run_while_connected_title)
                    this.text = appContext.getString(R.string.dialog_run_while_connected_summary)
                    this.positiveButtonText = appContext.getString(R.string.dialog_btn_okay)
                    // Unlike the other confirm buttons, this action is built from code 25 alone,
                    // without the presenter or the sheet.
                    this.positiveAction = DependencyProvider(25)
                    this.buttonMode = 2
                    show()
                }
            }
            38 -> InfoSheet.configure(InfoSheet(), appContext, DialogConfigurator(this, 8))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun showOverlayDialog() {
        // Uses the presenter's context directly, with DialogConfigurator code 13.
        InfoSheet.configure(
            InfoSheet(),
            context,
            DialogConfigurator(this, 13),
        )
    }


    companion object {
        @JvmStatic
        fun inflateHtmlView(context: Context, id: Int): View {
            // Inflated without a parent, so this call attaches the view to no view group.
            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_info_scrollable, null)
            val webView = layout.findViewById<TextView>(R.id.tv_content)
            // If the layout lacks tv_content, findViewById gives null, the safe call skips setting
            // text, and the layout is returned empty.
            webView?.text = android.text.Html.fromHtml(
                context.getString(id),
                android.text.Html.FROM_HTML_MODE_LEGACY
            )
            return layout
        }
    }
}
