/*
 * Supplies the rows of a home-screen widget list of equalizer presets. onDataSetChanged takes a
 * snapshot: the controller's preset list (or the stored custom presets), the starred, active and
 * loading ids, and a sorted copy of the presets. getCount, getViewAt and getItemId then read only
 * that snapshot. Each row shows a star, a spinner or a checkmark and carries a fill-in intent with
 * its preset id. onDestroy empties the list.
 */
package unnamed;

import kotlin.collections.EmptyList;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget;

import java.util.Collection;
import java.util.List;

public final class EqualizerPresetsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public List<DevicePreset> presets;
    public String activePresetId;
    public String starredPresetId;
    public String loadingPresetId;

    public EqualizerPresetsRemoteViewsFactory(Context context) {
        this.context = context;
        // Starting empty keeps getCount at 0 until the first onDataSetChanged.
        this.presets = EmptyList.INSTANCE;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDataSetChanged() {
        EqualizerController eqController = (EqualizerController) ((AppComponent) ((ComponentOwner) context
                .getApplicationContext()).component()).equalizerControllerProvider.get();
        Collection<DevicePreset> currentPresets = eqController.presetListFlow.getValue();
        if (currentPresets.isEmpty()) {
            // Fall back to the stored custom presets when the controller has none yet
            currentPresets = EqualizerStore.INSTANCE.getCustomPresets2().getValue();
        }
        DeviceEqualizerSettings eqSettings = eqController.presetStateFlow.getValue();

        // These ids are cached in fields because getViewAt compares each row's id against them.
        starredPresetId = eqSettings.preferredPresetId;
        activePresetId = eqSettings.activeCustomPresetId;
        // The preset a widget click is applying right now, not read from the stored settings.
        loadingPresetId = EqualizerPresetsWidget.Companion.getLastPresetId();

        // The ids above are set before sorting, and the base comparator is given this factory, so
        // they are already in place if the comparator reads them.
        PresetComparator baseComparator = new PresetComparator(this, (byte) 2);
        this.presets = CollectionUtils2.sortedWith(currentPresets, new PresetComparator(baseComparator, (byte) 3));
    }

    @Override
    public final int getCount() {
        return presets.size();
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        int presetCount = presets.size();
        // The list can change between getCount and getViewAt. An out-of-range position gets a
        // blank row of the same layout instead of throwing.
        if (position >= presetCount) {
            return new RemoteViews(this.context.getPackageName(), R.layout.item_widget_equalizer_preset);
        }

        DevicePreset preset = presets.get(position);
        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.item_widget_equalizer_preset);

        String safeId = preset.id;
        boolean isLoadingItem = ObjectsUtil.areEqual(safeId, loadingPresetId);

        // A row counts as active only when it matches the active id and is not the loading row, so
        // the checkmark and the spinner never show together.
        boolean isActive;
        if (!ObjectsUtil.areEqual(safeId, activePresetId)) {
            isActive = false;
        } else {
            isActive = !isLoadingItem;
        }

        boolean showStarredView = ObjectsUtil.areEqual(safeId, starredPresetId);

        String displayName = preset.name;
        // isPlaceholder is true for both the active row and the loading row.
        boolean isPlaceholder = isActive || isLoadingItem;

        ParcelWriter.bindPresetView(context, views, displayName, isPlaceholder, isLoadingItem, true);
        views.setViewVisibility(R.id.iv_eq_preset_star, showStarredView ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.pb_eq_loading, isLoadingItem ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.iv_eq_checkmark, isActive ? View.VISIBLE : View.GONE);
        // Alpha 102 of 255 dims the icon to 40% while the preset loads.
        views.setInt(R.id.iv_eq_preset_icon, "setImageAlpha", isLoadingItem ? 102 : 255);

        Intent fillInIntent = new Intent();
        // The collection widget combines this fill-in intent with its click template, so a tap
        // sends this row's preset id under EXTRA_PRESET_ID.
        fillInIntent.putExtra("EXTRA_PRESET_ID", safeId);
        views.setOnClickFillInIntent(R.id.ll_eq_preset_root, fillInIntent);

        return views;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        // getOrNull tolerates a stale position. Hashing the preset id keeps ids stable when the
        // list is re-sorted, which hasStableIds promises. The position is used when there is no
        // preset or no id.
        DevicePreset preset = (DevicePreset) CollectionUtils2.getOrNull(position, presets);
        if (preset != null) {
            String id = preset.id;
            if (id != null) {
                return id.hashCode();
            }
        }
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // Only the list is dropped; the cached ids keep their values.
        this.presets = EmptyList.INSTANCE;
    }
}
