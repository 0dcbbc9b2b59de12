/*
 * Fills an input sheet for changing a codec's options: it sets the title and an info icon button,
 * then adds an info entry, three choice lists for sample rate, bits per sample and channel mode,
 * and a quality list only when isLdac or isLhdc holds. It then starts a coroutine in the scope
 * taken from the sheet and installs one apply action as both the positive button action and the
 * result handler, passing it the same three lists and the option index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class CodecOptionsBuilder2 implements Function1 {
    public final DialogPresenter interactor;
    /**
     * Holds the constructor's codecName argument; it fills the info text, decides which quality
     * list is built and is handed to the apply action.
     */
    public final String bluetoothAddress;
    public final ArrayList sampleRates;
    public final int sampleRateIndex;
    public final ArrayList bitsPerSampleOptions;
    public final int bitsPerSampleIndex;
    public final ArrayList channelModes;
    public final int channelModeIndex;
    /**
     * Raw quality value used to preselect an entry in whichever quality list is built.
     */
    public final long quality;
    public final int optionIndex;

    public CodecOptionsBuilder2(DialogPresenter dialogPresenter, String codecName,
                         ArrayList arrayList, int n, ArrayList arrayList2,
                         int n2, ArrayList arrayList3, int n3, long j, int n4) {
        this.interactor = dialogPresenter;
        this.bluetoothAddress = codecName;
        this.sampleRates = arrayList;
        this.sampleRateIndex = n;
        this.bitsPerSampleOptions = arrayList2;
        this.bitsPerSampleIndex = n2;
        this.channelModes = arrayList3;
        this.channelModeIndex = n3;
        this.quality = j;
        this.optionIndex = n4;
    }

    @Override
    public final Object invoke(Object object) {
        InputSheet inputSheet = (InputSheet) object;
        // Fails with NullPointerException on a null sheet before any field of it is touched.
        inputSheet.getClass();
        DialogPresenter dialogPresenter = this.interactor;
        Context context = dialogPresenter.context;
        String string = context.getString(R.string.dialog_change_codec_options);
        string.getClass();
        inputSheet.title = string;

        // The first commit's listener here (ClickHandler kind 8 on the presenter) has no knowable target in
        // the app (ClickHandler's kind 8 copies HCI bytes); the info button does nothing on a click.
        inputSheet.withIconButton(new com.maxkeppeler.sheets.core.IconButton(R.drawable.ic_info), () -> Unit.INSTANCE);

        SettingItem infoItem = new DialogOptions("info");
        String string2 = context.getString(R.string.dialog_current_supported_options_for, this.bluetoothAddress);
        string2.getClass();
        infoItem.description = string2;
        // inputs receives entries in this order: info, sample rate, bits per sample, channel mode,
        // then quality.
        ArrayList arrayList = inputSheet.inputs;
        arrayList.add(infoItem);
        DialogOptions sampleRateItem = new DialogOptions("sample_rate");
        // Each list is set up with its own options, selected index and kind value 0, 1 or 2; the
        // same three lists go to the apply action below.
        new CodecOptionsSetup(dialogPresenter, this.sampleRates, this.sampleRateIndex, 0).invoke(sampleRateItem);
        arrayList.add(sampleRateItem);
        DialogOptions bitsPerSampleItem = new DialogOptions("bits_per_sample");
        new CodecOptionsSetup(dialogPresenter, this.bitsPerSampleOptions, this.bitsPerSampleIndex, 1).invoke(bitsPerSampleItem);
        arrayList.add(bitsPerSampleItem);
        DialogOptions channelModeItem = new DialogOptions("channel_mode");
        new CodecOptionsSetup(dialogPresenter, this.channelModes, this.channelModeIndex, 2).invoke(channelModeItem);
        arrayList.add(channelModeItem);
        // isLdac is checked before isLhdc, so at most one quality entry is added, and a codec
        // matching neither gets none.
        boolean bl = CodecExtensionsKt.isLdac(this.bluetoothAddress);
        long l = this.quality;
        if (bl) {
            DialogOptions qualityItem = new DialogOptions("quality");
            new PlaybackQualityInitializer(dialogPresenter, l).invoke(qualityItem);
            arrayList.add(qualityItem);
        } else if (CodecExtensionsKt.isLhdc(this.bluetoothAddress)) {
            DialogOptions dialogOptions = new DialogOptions("quality");
            String string3 = context.getString(R.string.playback_quality);

            string3.getClass();
            dialogOptions.description = string3;
            CodecUtils utils = CodecUtils.INSTANCE;
            // Labels come from the map's keys and the preselection from its values, so this relies
            // on keySet and values of the returned maps iterating in the same order.
            dialogOptions.items = new ArrayList(utils.getOptionsListLHDC().keySet());
            Collection<Long> collection = utils.getOptionsListLHDC().values();
            Long l2 = utils.lhdcOptionValue(l);
            // If lhdcOptionValue maps the quality, that mapped value is searched, otherwise the
            // raw quality is; a value absent from the list gives index -1.
            dialogOptions.setSelectedIndex(new ArrayList<>(collection).indexOf(l2 != null ? l2.longValue() : l));
            arrayList.add(dialogOptions);
        }
        CoroutineLauncher.launch(ClockSource.lifecycleScope(inputSheet), null, null, new FlowStartLambda(dialogPresenter, inputSheet, null, 0), 3);
        // The sheet's save hands the picked indices to the apply action, which is also its positive action.
        String applyText = context.getString(R.string.dialog_btn_apply);
        applyText.getClass();
        ApplyCodecAction applyAction = new ApplyCodecAction(this.bluetoothAddress, dialogPresenter, this.optionIndex, this.sampleRates, this.bitsPerSampleOptions, this.channelModes);
        inputSheet.positiveButtonText = applyText;
        inputSheet.positiveAction = applyAction;
        inputSheet.onResult = applyAction;
        return Unit.INSTANCE;
    }
}
