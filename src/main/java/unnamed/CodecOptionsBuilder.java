/*
 * Fills an InputSheet with the codec options dialog. It sets a title and adds an info row naming
 * the current codec. It then adds three option rows (sample rate, bits per sample, channel mode),
 * each filled by its own CodecOptionsSetup. It launches a coroutine in the sheet's scope and sets
 * the cancel and save actions. The same option lists given to the constructor feed both the rows
 * and the CodecSaveAction, so saving works on the lists the rows were built from.
 */
package unnamed;

import kotlin.Unit;
import android.bluetooth.BluetoothCodecConfig;
import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;

import java.util.ArrayList;

/**
 * Used as a one-argument function whose argument must be an InputSheet; the constructor only
 * stores what invoke later reads.
 */
public final class CodecOptionsBuilder implements UnaryFunction {
    public final BluetoothCodecConfig codecConfig;
    /**
     * Supplies the context for strings, the codec name map, and the presenter handed to every row
     * setup, the coroutine and the save action.
     */
    public final DialogPresenter codecState;
    public final ArrayList bitsPerSampleOptions;
    public final ArrayList channelModeOptions;
    public final ArrayList sampleRates;
    public final Integer selectedBitsPerSample;
    public final Integer selectedChannelMode;
    public final Integer selectedSampleRate;

    public CodecOptionsBuilder(
        DialogPresenter dialogPresenter,
        BluetoothCodecConfig bluetoothCodecConfig,
        ArrayList arrayList,
        Integer num,
        ArrayList arrayList2,
        Integer num2,
        ArrayList arrayList3,
        Integer num3
    ) {
        this.codecState = dialogPresenter;
        this.codecConfig = bluetoothCodecConfig;
        this.sampleRates = arrayList;
        this.selectedSampleRate = num;
        this.bitsPerSampleOptions = arrayList2;
        this.selectedBitsPerSample = num2;
        this.channelModeOptions = arrayList3;
        this.selectedChannelMode = num3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Rows are appended to the sheet's inputs list in call order, so the dialog shows info,
        // sample rate, bits per sample, then channel mode.
        InputSheet inputSheet = (InputSheet) obj;
        ArrayList arrayList = inputSheet.inputs;
        DialogPresenter dialogPresenter = this.codecState;
        Context context = dialogPresenter.context;
        String string = context.getString(R.string.dialog_change_codec_options);
        inputSheet.title = string;
        DialogOptions dialogOptions = new DialogOptions("info");
        // With no codec config, codecName stays null and is passed to the description format as
        // is.
        String codecName = null;
        BluetoothCodecConfig bluetoothCodecConfig = this.codecConfig;
        if (bluetoothCodecConfig != null) {
            int codecTypeCompat = BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig);
            // The name is looked up by the compat codec type from the presenter model's
            // codecNames.
            codecName = (String) dialogPresenter.model.state.codecNames.get(codecTypeCompat);

        }
        String string2 = context.getString(
            R.string.dialog_current_supported_options_for,
            codecName
        );
        dialogOptions.description = string2;
        arrayList.add(dialogOptions);
        // Each row setup gets the matching list, its selected value and a distinct trailing
        // selector (0, 1, 2); a mismatched trio would fill a row with another option's values.
        CodecOptionsSetup codecOptionsSetup = new CodecOptionsSetup(
            dialogPresenter,
            this.sampleRates,
            this.selectedSampleRate,
            0
        );
        DialogOptions dialogOptions2 = new DialogOptions("sample_rate");
        // The setup fills the row before it is added, so the row is complete when it enters the
        // inputs list.
        codecOptionsSetup.invoke(dialogOptions2);
        arrayList.add(dialogOptions2);
        CodecOptionsSetup codecOptionsSetup2 = new CodecOptionsSetup(
            dialogPresenter,
            this.bitsPerSampleOptions,
            this.selectedBitsPerSample,
            1
        );
        DialogOptions dialogOptions3 = new DialogOptions("bits_per_sample");
        codecOptionsSetup2.invoke(dialogOptions3);
        arrayList.add(dialogOptions3);
        CodecOptionsSetup codecOptionsSetup3 = new CodecOptionsSetup(
            dialogPresenter,
            this.channelModeOptions,
            this.selectedChannelMode,
            2
        );
        DialogOptions dialogOptions4 = new DialogOptions("channel_mode");
        codecOptionsSetup3.invoke(dialogOptions4);
        arrayList.add(dialogOptions4);
        // The coroutine is tied to the sheet's scope and runs FlowStartLambda with the presenter
        // and this sheet.
        CoroutineLauncher.launch(
            ClockSource.scopeOf(inputSheet),
            null,
            null,
            new FlowStartLambda(dialogPresenter, inputSheet, null, 1),
            3
        );
        inputSheet.negativeAction = new DependencyProvider(27);
        String string3 = context.getString(R.string.dialog_btn_save);
        inputSheet.positiveButtonText = string3;
        // The save action gets the three option lists but not the selected values.
        inputSheet.onResult = new CodecSaveAction(
            dialogPresenter,
            this.sampleRates,
            this.bitsPerSampleOptions,
            this.channelModeOptions,
            2
        );
        // Returns Unit because this implements a function type that yields a value.
        return Unit.INSTANCE;
    }
}
