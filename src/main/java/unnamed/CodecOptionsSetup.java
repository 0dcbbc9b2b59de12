/*
 * Fills a DialogOptions object for one of three codec setting pickers, chosen by kind: 0 for
 * sample rate, 1 for bits per sample, and any other value for channel mode. Each branch enables
 * the options and sets a localized description from the presenter's context. It then maps each
 * integer in values to a display label through CodecUtils and marks the entry equal to selected as
 * chosen. The labels keep the order of values, so a label's index is also the index of its value.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

import java.util.ArrayList;

public final class CodecOptionsSetup implements UnaryFunction {
    /**
     * Picks the branch in invoke; every value other than 0 and 1 goes to the channel mode branch.
     */
    public final int kind;
    public final DialogPresenter store;
    /**
     * Raw setting values; invoke casts each element to Number, so any other element type throws
     * ClassCastException.
     */
    public final ArrayList values;
    /**
     * Value to preselect; it is compared with equals against values, so a null or absent value
     * gives index -1 from indexOf.
     */
    public final Integer selected;

    public CodecOptionsSetup(DialogPresenter dialogPresenter, ArrayList arrayList, Integer num, int kind) {
        this.kind = kind;
        this.store = dialogPresenter;
        this.values = arrayList;
        this.selected = num;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogOptions dialogOptions = (DialogOptions) obj;
        switch (this.kind) {
            case 0: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                dialogOptions.enabled = true;
                String label = this.store.context.getString(R.string.dialog_change_codec_options_sample_rate_label);
                label.getClass();
                dialogOptions.description = label;
                // The initial capacity comes from CollectionUtils.sizeOrDefault with fallback 10
                // and only affects allocation, not the list's contents.
                ArrayList labels = new ArrayList<>(CollectionUtils.sizeOrDefault(this.values, 10));
                int size = this.values.size();
                for (int i = 0; i < size; i++) {
                    // Example: values [44100, 48000] gives two labels in the same order, so item 1
                    // names 48000.
                    int value = ((Number) this.values.get(i)).intValue();
                    labels.add(CodecUtils.INSTANCE.getSampleRateLabel(value));
                }
                // items gets a fresh copy, so later changes to labels would not reach the dialog.
                dialogOptions.items = new ArrayList<>(labels);
                // indexOf gives -1 when selected is not in values, and that -1 is passed on
                // unchanged.
                dialogOptions.setSelectedIndex(this.values.indexOf(this.selected));
                return unit;
            }
            case 1: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                dialogOptions.enabled = true;
                String label = this.store.context.getString(R.string.dialog_change_codec_options_bits_per_sample_label);
                label.getClass();
                dialogOptions.description = label;
                ArrayList labels = new ArrayList<>(CollectionUtils.sizeOrDefault(this.values, 10));
                int size = this.values.size();
                for (int i = 0; i < size; i++) {
                    int value = ((Number) this.values.get(i)).intValue();
                    labels.add(CodecUtils.INSTANCE.getBitsPerSampleName(value));
                }
                dialogOptions.items = new ArrayList<>(labels);
                dialogOptions.setSelectedIndex(this.values.indexOf(this.selected));
                return unit;
            }
            // Reached for kind 2 and for any other value.
            default: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                dialogOptions.enabled = true;
                String label = this.store.context.getString(R.string.dialog_change_codec_options_channel_mode_label);
                label.getClass();
                dialogOptions.description = label;
                ArrayList labels = new ArrayList<>(CollectionUtils.sizeOrDefault(this.values, 10));
                int size = this.values.size();
                for (int i = 0; i < size; i++) {
                    int value = ((Number) this.values.get(i)).intValue();
                    labels.add(CodecUtils.INSTANCE.getChannelModeName(value));
                }
                dialogOptions.items = new ArrayList<>(labels);
                dialogOptions.setSelectedIndex(this.values.indexOf(this.selected));
                return unit;
            }
        }
    }
}
