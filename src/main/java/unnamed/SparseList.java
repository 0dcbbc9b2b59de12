package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;

/**
 * The item comparisons of the app's list adapters; the kind names the list. Kind 10: saved codec
 * profiles (the profile selection list), one item per profile name. Kind 6: the codec database's
 * headphones (CodecAdapter), one item per headphone model id.
 */
public final class SparseList extends DiffUtil.ItemCallback<Object> {
    private final int kind;

    public SparseList(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (kind == 6) {
            return ((HeadphoneCodecData) oldItem).getId().equals(((HeadphoneCodecData) newItem).getId());
        }
        if (kind != 10) throw new IllegalStateException("SparseList has no comparison for kind " + kind);
        return ((ProfileCodecSettings) oldItem).name.equals(((ProfileCodecSettings) newItem).name);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
