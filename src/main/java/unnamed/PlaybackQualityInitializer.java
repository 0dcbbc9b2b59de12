/*
 * Fills the playback-quality dialog options. It sets the description from a string resource, adds
 * a label for each LDAC quality value, and preselects the entry whose value equals $ldacQuality.
 * Both the labels and the selection come from getLdacQualityIndexMap, whose keys are used as
 * indexes and whose values as quality values.
 */
package unnamed;

import kotlin.Unit;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlaybackQualityInitializer implements ConfigFunction {
    public final DialogPresenter owner;
    public final long $ldacQuality;

    public PlaybackQualityInitializer(DialogPresenter dialogPresenter, long j) {
        this.owner = dialogPresenter;
        this.$ldacQuality = j;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogOptions qualityBuilder = (DialogOptions) obj;
        qualityBuilder.getClass();
        String string = this.owner.context.getString(R.string.playback_quality);
        string.getClass();
        qualityBuilder.description = string;
        Iterable values = CodecUtils.INSTANCE.getLdacQualityIndexMap().values();
        // Labels follow the iteration order of the map's values, so each label's position depends
        // on how that map is ordered.
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            arrayList.add(CodecUtils.INSTANCE.getLdacQualityName(((Number) it.next()).longValue()));
        }
        qualityBuilder.items = new ArrayList(arrayList);
        Iterable entrySet = CodecUtils.INSTANCE.getLdacQualityIndexMap().entrySet();
        // The capacity is derived from the entry count, with a floor of 16.
        int mapCapacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(entrySet, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        // inverted map: quality value -> index
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) entrySet) {
            linkedHashMap.put(Long.valueOf(((Number) entry.getValue()).longValue()), Integer.valueOf(((Number) entry.getKey()).intValue()));
        }
        // A quality missing from the map selects -1. If two indexes share a quality value, the one
        // iterated last wins, because later puts overwrite earlier ones.
        qualityBuilder.setSelectedIndex(((Number) linkedHashMap.getOrDefault(Long.valueOf(this.$ldacQuality), -1)).intValue());
        return Unit.INSTANCE;
    }
}
